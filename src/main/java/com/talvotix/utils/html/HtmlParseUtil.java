/*
 * Splits an HTML fragment into one entity per top-level body node that has children. Each entity
 * records that node's markup and the absolute src values found among its direct children. Empty
 * input, a missing body or a body without children all yield an empty list, never null.
 */
package com.talvotix.utils.html;

import com.talvotix.entity.HtmlEntity;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Node;

public class HtmlParseUtil {
    static String TAG = "HtmlParseUtil==>";

    public static List<HtmlEntity> parseHtml(String html) {
        List<HtmlEntity> tags = new ArrayList<>();
        if (!EmptyCheckUtil.isNotEmpty(html)) {
            return tags;
        }

        // Jsoup wraps a fragment in a full document, so the top-level tags of the input become the
        // body's child nodes.
        Node element = Jsoup.parse(html).body();
        if (element == null) {
            return tags;
        }
        List<Node> nodes = element.childNodes();
        if (nodes == null || nodes.size() == 0) {
            return tags;
        }
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            List<Node> childNodes = node.childNodes();

            HtmlEntity entity = new HtmlEntity();
            List<String> nodeList = new ArrayList<>();
            // A top-level node without children, such as bare text, produces no entity.
            if (childNodes != null && childNodes.size() > 0) {
                StringBuffer imgSrc = new StringBuffer();
                int imgSize = 0;
                for (int j = 0; j < childNodes.size(); j++) {
                    Node node1 = childNodes.get(j);
                    LogUtil.d(TAG + "parseHtml childNodes node1:" + node1.toString());
                    // abs:src is empty when the child has no src, or when its src can't be made
                    // absolute, as with a relative path here because the parse gets no base URI;
                    // such children are skipped.
                    if (node1 != null && EmptyCheckUtil.isNotEmpty(node1.attr("abs:src"))) {
                        imgSize++;
                        String src = node1.attr("abs:src");
                        LogUtil.d(TAG + "parseHtml childNodes src:" + src);

                        nodeList.add(src);
                        if (j == 0) {
                            imgSrc.append(src);
                        } else {
                            imgSrc.append("|").append(src);
                        }
                    }
                }

                entity.setTagPContent(node.toString());
                entity.setImgSrc(imgSrc.toString());
                // The source list is set only when every direct child had a source. Example: a p
                // with two img children gets a two-item list, while a p holding text plus one
                // image keeps only imgSrc.
                if (imgSize > 0 && imgSize == childNodes.size()) {
                    entity.setTagImgSrcList(nodeList);
                }
                tags.add(entity);
                LogUtil.d(TAG + "parseHtml childNodes:" + node.toString());
            }
        }
        return tags;
    }
}

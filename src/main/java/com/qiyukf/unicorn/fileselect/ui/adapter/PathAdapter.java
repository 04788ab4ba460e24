/*
 * Backs a list of files and directories, binding each File to a recycled row that shows an icon,
 * the name, and either the file size or the number of entries in the folder. Checked state lives
 * in mCheckedFlags, one slot per position, rather than in the views: binding copies it into the
 * checkbox and a checked-change listener copies it back. Row and checkbox clicks go to
 * PathAdapter$1 and PathAdapter$2, which report the position to the registered
 * OnItemClickListener. setmListData clears the flags and updateAllSelelcted overwrites them.
 */
package com.qiyukf.unicorn.fileselect.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiyukf.nimlib.util.file.FileIcons;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.util.FileHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class PathAdapter extends BaseAdapter {
    protected class ViewHolder {
        private ImageView ysfIvType;
        private RelativeLayout ysfLayoutItemRoot;
        CheckBox ysfCbChoose;
        private TextView ysfTvName, ysfTvDetail;

        public ViewHolder(View view) {
            ysfIvType = (ImageView) view.findViewById(R.id.ysf_iv_type);
            ysfLayoutItemRoot =
                    (RelativeLayout) view.findViewById(R.id.ysf_layout_item_root);
            ysfCbChoose = (CheckBox) view.findViewById(R.id.ysf_cb_choose);
            ysfTvName = (TextView) view.findViewById(R.id.ysf_tv_name);
            ysfTvDetail = (TextView) view.findViewById(R.id.ysf_tv_detail);
        }
    }

    private List<File> mListData;

    private Context mContext;

    private FileFilter mFileFilter;
    private boolean mMutilyMode;
    private boolean mIsGreater;
    private long mFileSize;

    /**
     * Indexed by list position. Its length is fixed whenever the list is set, so it has to match
     * the size of mListData.
     */
    private boolean[] mCheckedFlags;

    public PathAdapter(List<File> infos, Context context, FileFilter fileFilter, boolean mutilyMode, boolean isGerater, long fileSize) {
        this.mListData = infos;
        this.mContext = context;
        this.mFileFilter = fileFilter;
        this.mMutilyMode = mutilyMode;
        this.mIsGreater = isGerater;
        this.mFileSize = fileSize;
        mCheckedFlags = new boolean[infos.size()];
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public File getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. The holder is stored as the tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ysf_file_list_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        initializeViews(position, holder);

        return convertView;
    }

    private void initializeViews(final int position, final ViewHolder holder) {
        final File file = getItem(position);
        if (file.isFile()) {
            holder.ysfTvName.setText(file.getName());

            int resId = FileIcons.getIcon(file.getName(), false);
            holder.ysfIvType.setImageResource(resId);

            holder.ysfTvDetail.setText(mContext.getString(R.string.ysf_file_FileSize, FileHelper.getReadableFileSize(file.length())));

            // Set checkbox
            holder.ysfCbChoose.setVisibility(View.VISIBLE);
        } else {
            holder.ysfIvType.setImageResource(R.drawable.ysf_file_folder_style_new);

            holder.ysfTvName.setText(file.getName());
            // Counts the folder's entries using the adapter's filter and size settings. A null
            // result is shown as 0.
            List<File> subFiles = FileHelper.getFileList(file.getAbsolutePath(), mFileFilter, mIsGreater, mFileSize);
            if (subFiles == null) {
                holder.ysfTvDetail.setText(mContext.getString(R.string.ysf_file_LItem, "0"));
            } else {
                holder.ysfTvDetail.setText(mContext.getString(R.string.ysf_file_LItem, String.valueOf(subFiles.size())));
            }

            // Make checkBox is GONE
            holder.ysfCbChoose.setVisibility(View.GONE);
        }
        // Single-select mode also hides the checkbox for files, overriding the VISIBLE set above.
        if (!mMutilyMode) {
            holder.ysfCbChoose.setVisibility(View.GONE);
        }

        // Fresh listeners are made on every bind because a recycled holder may have belonged to
        // another position.
        holder.ysfLayoutItemRoot.setOnClickListener(new PathAdapter$1(this, file, holder, position));

        holder.ysfCbChoose.setOnClickListener(new PathAdapter$2(this, position));

        // Detaching first keeps setChecked from firing the listener left from the row's previous
        // position. That listener would write this position's state into the other position's
        // slot.
        holder.ysfCbChoose.setOnCheckedChangeListener(null);

        holder.ysfCbChoose.setChecked(mCheckedFlags[position]);

        holder.ysfCbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when PathAdapter$1 toggles the checkbox on a row click, so both kinds
                // of click end up updating the flag here.
                mCheckedFlags[position] = isChecked;
            }
        });
    }

    /**
     * 设置数据集合
     */
    public void setmListData(List<File> datas) {
        this.mListData = datas;
        // Replacing the data clears every selection. This method does not call
        // notifyDataSetChanged itself.
        mCheckedFlags = new boolean[datas.size()];
    }

    /**
     * 修改列表选中的状态
     */
    public void updateAllSelelcted(boolean isSelelctedAll) {
        for (int i = 0; i < mCheckedFlags.length; i++) {
            mCheckedFlags[i] = isSelelctedAll;
        }
        // Needed because rows read mCheckedFlags only when bound, so visible rows would otherwise
        // keep their old checkbox state.
        notifyDataSetChanged();
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int position);
    }

}

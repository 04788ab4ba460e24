/*
 * Reads, extracts and builds zip archives with java.util.zip. Entry names are mapped between
 * Unicode and byte-per-char form: outgoing names are encoded to GB2312 bytes and read back as
 * ISO-8859-1, and extraction reverses this on the output path. Both extract methods route every
 * target path through isInsideDir and stop with an IOException when an entry resolves outside the
 * target directory. Both zip methods recurse through addToZip with an empty base, so each source
 * lands at the archive root.
 */
package com.oblatia.common.apm.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	/** 每次写入文件的字节数 */ 
    private static final int BUFFER_SIZE = 1048576;

    /** 
     * 获取zip文件中所有条目的枚举 
     *  
     * @param zipFile 源文件 
     * @return zip文件条目的枚举
     * @throws IOException
     * @throws ZipException 
     */ 
    public static Enumeration<?> entries2(File zipFile) throws ZipException, IOException { 
            // The ZipFile is left open because the returned enumeration reads from it.
            ZipFile zip = new ZipFile(zipFile); 
            return zip.entries(); 
    } 

    /** 
     * 列出zip文件中的所有的parent和fileEntry
     *   
     * @param zipFile 要列出的zip文件 
     * @throws ZipException 
     * @throws IOException 
     */ 
    public static ArrayList<String> listEntryNames(File zipFile) throws ZipException, IOException { 
    	ArrayList<String> list = new ArrayList<String>();
            Enumeration<?> entries = entries2(zipFile); 
            while (entries.hasMoreElements()) { 
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // getEntryName has already re-encoded the name, so this applies the
                    // GB2312-to-ISO-8859-1 mapping a second time.
                    list.add(new String(getEntryName(entry).getBytes("GB2312"), "8859_1"));
            } 
            return list;
    } 

    /** 
     * 获得Entry的注释 
     * @param entry Zip条目
     * @return String Entry的注释
     * @throws UnsupportedEncodingException
     */ 
    public static String getEntryComment(ZipEntry entry) throws UnsupportedEncodingException { 
    	// A missing comment stays null; otherwise it gets the same mapping as getEntryName.
    	return entry.getComment() == null ? null : new String(entry.getComment().getBytes("GB2312"), "8859_1"); 
    } 
    
    /** 
     * 获得Entry的名称 
     *  @param  entry Zip条目
     *  @return String Entry的名称
     * @throws UnsupportedEncodingException
     */ 
    public static String getEntryName(ZipEntry entry) throws UnsupportedEncodingException { 
    	// Each char is encoded as GB2312 bytes and each byte is read back as one ISO-8859-1 char.
    	// ASCII names are unchanged, while a Chinese character becomes two chars.
    	return new String(entry.getName().getBytes("GB2312"), "8859_1"); 
    } 

    private static boolean isInsideDir(String descDir, File file) throws IOException {
        // descDir gets the same ISO-8859-1-to-GB2312 mapping as the output paths in the extract
        // methods, so both sides of the comparison are alike.
        String dirPath = new String((descDir + File.separator).getBytes("8859_1"), "GB2312");
        String basePath = new File(dirPath).getCanonicalPath();
        // Canonical paths resolve ".." and symbolic links, so an entry named "../x" resolves above
        // the base and fails the check.
        String targetPath = file.getCanonicalPath();
        // An entry that resolves to the target directory itself counts as inside.
        if (targetPath.equals(basePath)) {
            return true;
        }
        // Appending the separator keeps a sibling such as "/data/out2" from matching the base
        // "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /** 
     * 解压一个zip文件到指定目录下 
     *  @param zipFile 源文件
     *  @param descDir 目标目录
     * @throws IOException 
     * @throws ZipException 
     */ 
    public static void unzip(File zipFile, String descDir) throws ZipException, IOException { 
            File pathFile = new File(descDir);
            if(!pathFile.exists()){
                    pathFile.mkdirs();
            }
            ZipFile zip = new ZipFile(zipFile);
            try {
            for(Enumeration<?> entries = zip.entries(); entries.hasMoreElements();){
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    InputStream in = zip.getInputStream(entry);
                    String outPath = (descDir+File.separator+entry.getName()).toString();
                    // The path's chars are taken as ISO-8859-1 bytes and decoded as GB2312, which
                    // reverses the mapping used when zipping.
                    outPath = new String(outPath.getBytes("8859_1"), "GB2312");
                    File file = new File(outPath);
                    if(!isInsideDir(descDir, file)){
                            in.close();
                            // Entries already written stay on disk, and the finally block still
                            // closes the archive.
                            throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                    }
                    // Directory entries only create folders. Their stream is closed first because
                    // it was opened before the check.
                    if(entry.isDirectory()){
                            in.close();
                            file.mkdirs();
                            continue;
                    }
                    if(!file.exists()){
                    	// getParentFile is non-null here because outPath always starts with
                    	// descDir and a separator.
                    	File parentFile = file.getParentFile();
                    	if(!parentFile.exists()){
                    		parentFile.mkdirs();
                    	}
                            file.createNewFile();
                    }
                    // FileOutputStream truncates any existing file, so when an entry name repeats,
                    // the last copy wins.
                    OutputStream os = new FileOutputStream(file);
                    int len = 0;
                    byte[] buf = new byte[BUFFER_SIZE];
                    // read returns -1 at the end of the entry. With a non-empty buffer it never
                    // returns 0, so the loop stops only at the end.
                    while((len = in.read(buf)) > 0){
                            os.write(buf, 0, len);
                    }
                    in.close();
                    os.close();
            }
            } finally {
                    zip.close();
            }
    } 

    
    /** 
     * 解压一个zip文件到指定目录下
     *  @param zipFile 源文件
     *  @param descDir 目标目录
     *  @param pathFlag 要查找的路径
     * @throws IOException 
     * @throws ZipException 
     */ 
    public static ArrayList<File> unzipMatching(File zipFile, String descDir, String pathFlag) throws ZipException, IOException { 
    	ArrayList<File> list =  new ArrayList<File>();
            File pathFile = new File(descDir);
            if(!pathFile.exists()){
                    // Unlike unzip, this uses mkdir, which creates only the last directory level.
                    // Missing parents are still made per file further down.
                    pathFile.mkdir();
            }
            ZipFile zip = new ZipFile(zipFile);
            try {
            for(Enumeration<?> entries = zip.entries(); entries.hasMoreElements();){
                    ZipEntry entry = (ZipEntry)entries.nextElement();
        
                
                    // pathFlag is matched as a plain substring of the raw entry name, before any
                    // mapping. A null pathFlag throws.
                    if (!entry.getName().contains(pathFlag)){
                    	continue;
                    }
                    
                    InputStream in = zip.getInputStream(entry);
                    String outPath = (descDir+File.separator+entry.getName()).toString();
                    outPath = new String(outPath.getBytes("8859_1"), "GB2312");
                    File file = new File(outPath);
                    if(!isInsideDir(descDir, file)){
                            in.close();
                            throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                    }
                    if(!file.exists()){
                    	File parentFile = file.getParentFile();
                    	if(!parentFile.exists()){
                    		parentFile.mkdirs();
                    	}
                            file.createNewFile();
                    }
                    
                    OutputStream os = new FileOutputStream(file);
                    
                    //读写文件
                    int len = 0;
                    byte[] buf = new byte[BUFFER_SIZE];
                    while((len = in.read(buf)) > 0){
                            os.write(buf, 0, len);
                    }
                    in.close();
                    os.close();
                    
                    // Only extracted files are returned, in archive order.
                    list.add(file);
                    
            }
            } finally {
                    zip.close();
            }
        return list;
    } 
    
    
    /** 
     * 将子文件/文件夹写入到zipOutputStream中
     *  @param file 文件
     *  @param zipOut 要写入的zipOutputStream
     *  @param base 名字前缀
     * @throws IOException 
     * @throws FileNotFoundException
     */ 
    private static void addToZip(File file, ZipOutputStream zipOut, String base) throws FileNotFoundException, IOException{
            // A blank base adds no separator, so a top-level "logs" directory holding "a.txt"
            // yields "logs" + File.separator + "a.txt".
            String newBase = base+(base.trim().length()==0?"":File.separator)+file.getName();
            // Only files produce entries, so empty directories are not recorded in the archive.
            if(!file.isDirectory()){
                    //文件
                    //写入到zip文件中
                    byte[] buf = new byte[BUFFER_SIZE];
                    int len =0;
                    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
                    // The entry name goes through the same GB2312-to-ISO-8859-1 mapping as
                    // getEntryName.
                    zipOut.putNextEntry(new ZipEntry(new String(newBase.getBytes("GB2312"), "8859_1")));//写入新的ZIP文件条目并将流定位到条目数据的开始处
                    while((len = bis.read(buf)) != -1){
                            zipOut.write(buf, 0, len);//写入字节数组中的指定数据
                    }
                    bis.close();
                    zipOut.flush();//刷新此输出流并强制写出所有缓冲的输出字节
                    zipOut.closeEntry();//关闭当前ZIP条目
            }else{
                    //文件夹
                    File[] files = file.listFiles();
                    // listFiles returns null if the directory cannot be listed, which makes this
                    // loop throw a NullPointerException.
                    for(File file1 : files){
                            addToZip(file1, zipOut, newBase);//递归的加入文件夹中的内容
                    }
            }
    }

    /** 
     * 压缩文件和文件夹
     * @param srcFile 要压缩的文件或文件夹
     * @param zipFile 压缩完成的zip文件
     * @throws IOException 
     * @throws FileNotFoundException
     */ 
    public static void zipFiles(Collection<File> srcFile, File zipFile) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
        Iterator<File> itr = srcFile.iterator();
        while (itr.hasNext()){
			// Each source is added at the root under its own name. Two sources with the same name
			// make ZipOutputStream throw a ZipException for the duplicate entry.
			addToZip(itr.next(), zipOut, "");
        }
        // close finishes the archive by writing the central directory; without that directory the
        // file is not a readable zip.
        zipOut.close();
    } 

    
    /** 
     * 压缩文件和文件夹
     * @param srcFile 要压缩的文件或文件夹
     * @param zipFile 压缩完成的zip文件
     * @param comment 压缩文件的注释
     * @throws IOException 
     * @throws FileNotFoundException
     */ 
    public static void zipFilesWithComment(Collection<File> srcFile, File zipFile, String comment) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
        Iterator<File> itr = srcFile.iterator();
        while (itr.hasNext()){
			addToZip(itr.next(), zipOut, "");
        }
        // The comment is written into the end record when the stream closes, so it must be set
        // before close. A comment longer than 65535 bytes throws IllegalArgumentException.
        zipOut.setComment(comment);
        zipOut.close();
    } 
}

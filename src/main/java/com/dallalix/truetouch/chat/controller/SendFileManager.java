/*
 * Shared helpers for the file-transfer screens: choosing a type icon for a file and formatting its
 * modification time.
 */
package com.dallalix.truetouch.chat.controller;

import android.widget.ImageView;

import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 传送文件，一些需要共用的成员变量与方法放在这
 */
public class SendFileManager {


    /**
     * Public list of dot-prefixed extensions for other code; setFileIcon does not read it.
     */
    public final static String[] filter={".pdf",".ppt",".doc",".txt",".log",".xml",".conf",".ini",".sh",".h",".c",".cpp",".java",
            ".htm",".html",".bmp",".png",".jpg",".jpeg",".gif"};

    /**
     * Directories get the folder icon first. Otherwise the extension from KFileUtility.getExt is
     * compared with dot-prefixed literals, so it must include the dot to match. For example,
     * ".xlsx" gets the excel icon and ".zip" falls through to the common icon.
     */
    public static void setFileIcon(ImageView img, File file) {
        String ext = KFileUtility.getExt(file);
        if (file.isDirectory()) {
            img.setImageResource(R.drawable.skywalker_transferfile_folder);
        } else if (StringUtils.equalsStr(".pdf",ext,true)) {
            img.setImageResource(R.drawable.skywalker_transferfile_pdf);
        } else if (StringUtils.equalsStr(".ppt",ext,true) || StringUtils.equalsStr(".pptx",ext,true)) {
            img.setImageResource(R.drawable.skywalker_transferfile_ppt);
        }else if (StringUtils.equalsStr(".doc",ext,true) || StringUtils.equalsStr(".docx",ext,true)) {
            img.setImageResource(R.drawable.skywalker_transferfile_word);
        }else if (StringUtils.equalsStr(".xls",ext,true) || StringUtils.equalsStr(".xlsx",ext,true)) {
            img.setImageResource(R.drawable.skywalker_transferfile_excel);
        }else if (StringUtils.equalsStr(".txt",ext,true)) {
            img.setImageResource(R.drawable.skywalker_transferfile_txt);
        }
        else {
            img.setImageResource(R.drawable.skywalker_transferfile_common);
        }
    }

    /**
     * Formats lastModified as yyyy-MM-dd HH:mm in the default time zone. A missing file has
     * lastModified 0, which formats as the epoch in that zone.
     */
    public static String getModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }
}

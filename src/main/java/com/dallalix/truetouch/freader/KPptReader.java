package com.dallalix.truetouch.freader;

import android.text.TextUtils;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.sl.usermodel.Placeholder;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * PowerPoint(.ppt)阅读器：每页幻灯片的文字和图片转成一页网页，如KDocReader在WebView中显示；
 * 图片写到filesDir/ppt/<cnt>下，WMF图片转成SVG。
 */
public class KPptReader extends KDocReader {

    @Override
    protected void prepareShow() {
        String html = toHtml(srcFilePath, saveDirPath);
        if (null != html) {
            dataToShow = new StringBuffer(html);
        }
    }

    /**
     * 把.ppt文件转成网页：每页一个div，标题为h3，其他文字每段一个p，图片存到saveDirPath下用img引用；
     * 文件打不开或不是.ppt时返回null
     */
    public static String toHtml(String srcFilePath, String saveDirPath) {
        try (InputStream in = new FileInputStream(srcFilePath); HSLFSlideShow ppt = new HSLFSlideShow(in)) {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>.slide{border-bottom:1px solid #ccc;padding:8px;}</style></head><body>");
            for (HSLFSlide slide : ppt.getSlides()) {
                html.append("<div class=\"slide\">");
                appendShapes(html, slide.getShapes(), saveDirPath);
                html.append("</div>");
            }
            return html.append("</body></html>").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void appendShapes(StringBuilder html, List<HSLFShape> shapes, String saveDirPath) {
        for (HSLFShape shape : shapes) {
            if (shape instanceof HSLFGroupShape) {
                appendShapes(html, ((HSLFGroupShape) shape).getShapes(), saveDirPath);
            } else if (shape instanceof HSLFTextShape) {
                HSLFTextShape text = (HSLFTextShape) shape;
                Placeholder placeholder = text.getPlaceholder();
                String tag = Placeholder.TITLE == placeholder || Placeholder.CENTERED_TITLE == placeholder ? "h3" : "p";
                for (String line : text.getText().split("[\r\n\u000b]")) {
                    if (!line.trim().isEmpty()) {
                        html.append('<').append(tag).append('>').append(TextUtils.htmlEncode(line)).append("</").append(tag).append('>');
                    }
                }
            } else if (shape instanceof HSLFPictureShape) {
                String name = savePicture(((HSLFPictureShape) shape).getPictureData(), saveDirPath);
                if (null != name) {
                    html.append("<img src=\"").append(name).append("\"/>");
                }
            }
        }
    }

    /** 图片存为saveDirPath/<序号>.<类型>(WMF转成.svg)，返回文件名；空图片或转换失败返回null */
    private static String savePicture(HSLFPictureData picture, String saveDirPath) {
        byte[] content = null == picture ? null : picture.getData();
        if (null == content || content.length == 0) {
            return null;
        }
        String name = String.valueOf(picture.getIndex());
        if (PictureType.WMF == picture.getType()) {
            content = KPicUtility.wmf2svg(content);
            if (null == content) {
                return null;
            }
            name += ".svg";
        } else {
            name += picture.getType().extension;
        }
        KFileUtility.buf2file(content, saveDirPath + "/" + name);
        return name;
    }
}

/*
 * Maps a file name's extension to the drawable resource id of its file-type icon, falling back to
 * R.drawable.attach for anything unmatched.
 */
package com.quareto.sociax.unit;

import com.shenyi.swwbo.R;

public class TypeNameUtil {

    public static int getDomLoadImg(String filename) {
        // Takes the text after the last dot, or the whole name when there is no dot (lastIndexOf
        // gives -1, so substring starts at 0); e.g. "a.b.docx" gives "docx". Matching is
        // case-sensitive, so "PDF" falls to the default icon.
        String type = filename.substring((filename.lastIndexOf('.') + 1), filename.length());
        if (type.equals("pdf")) {
            return R.drawable.pdf_48;
        } else if (type.equals("doc") || type.equals("docx")) {
            return R.drawable.word_48;
        } else if (type.equals("xls") || type.equals("xlsx")) {
            return R.drawable.excel_48;
        } else if (type.equals("ppt") || type.equals("pptx")) {
            return R.drawable.ppt_48;
        } else if (type.equals("png")) {
            return R.drawable.png_48;
        } else if (type.equals("jpg")) {
            return R.drawable.jpg_48;
        } else if (type.equals("gif")) {
            return R.drawable.gif_48;
        } else if (type.equals("txt")) {
            return R.drawable.txt_48;
        } else if (type.equals("zip") || type.equals("rar")) {
            return R.drawable.zip_48;
        } else {
            return R.drawable.attach;
        }
    }

}

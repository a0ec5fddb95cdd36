/*
 * Helpers for string checks and for styling text with Android spans. isEmpty and isNotEmpty set
 * the emptiness rule that other classes apply before storing values, and the validators build on
 * it. The span helpers return new Spannable or SpannableStringBuilder objects with bold, color or
 * underline-free link spans laid over chosen ranges.
 */
package com.velnoren.limited.utils;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.ArrayList;

public class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName();

    /**
     * The literal text "null" is treated as missing data.
     */
    private static final String NULL_STRING = "null";

    public static boolean isNotEmpty(String data){
        return !isEmpty(data);
    }

    /**
     * True for null, "" and any casing of "null". For example, isEmpty("Null") is true, while
     * isEmpty(" ") is false because whitespace is not trimmed.
     */
    public static boolean isEmpty(String data){
        return TextUtils.isEmpty(data) || NULL_STRING.equalsIgnoreCase(data);
    }

    public static boolean isEmailValid(String email){
        return isNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

     /**
      * Only checks for at least 8 characters. "abcdefgh" passes here but fails
      * isPasswordCriteriaMatches.
      */
     public static boolean isPasswordValid(String password){
        return isNotEmpty(password) && password.length() >= 8;
    }

      public static boolean isPasswordCriteriaMatches(String password){

        // The lookaheads require a lowercase letter, an uppercase letter and a digit. The whole
        // string must then be 8 or more characters drawn from letters, digits and $@!%*?&#.
        // "Abcdefg1" matches; "Abcdefg 1" fails because of the space.
        String passwordPattern = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z\\dd$@$!%*?&#]{8,}";

        // The password must not be null, because matches is called on it directly.
        return (password.matches(passwordPattern));
    }

    /**
     * Each URLSpan is kept, so links stay clickable, and an extra span that turns underline off is
     * laid over the same start and end.
     */
    public static Spannable getNoUnderlineSpannableString(String htmlSource){

        Spannable s = (Spannable) Html.fromHtml(htmlSource);
        for(URLSpan u: s.getSpans(0, s.length(), URLSpan.class)) {
            s.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            }, s.getSpanStart(u), s.getSpanEnd(u), 0);
        }
        return s;
    }

    /**
     * Puts ", " between items but not after the last. ["a","b","c"] gives "a, b, c", and an empty
     * list gives "".
     */
    public static String joinString(ArrayList<String> values)
    {
        String temp = "";
        for(int i =0; i < values.size(); i++)
        {
            if(i == values.size()- 1){
                temp =  temp + values.get(i);
            }
            else{
                temp =  temp + values.get(i) + ", ";
            }
        }
        return temp;
    }

    public static String joinString(String[] values)
    {
        String temp = "";
        for(int i =0; i < values.length; i++)
        {
            if(i == values.length - 1){
                temp =  temp + values[i];
            }
            else{
                temp =  temp + values[i] + ", ";
            }
        }
        return temp;
    }

    /**
     * Copies the TextView's text and swaps each URLSpan for a URLSpanNoUnderline with the same URL
     * and range, then sets the copy back on the view.
     */
    private void stripUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    /**
     * Calls super first so the link color is still applied, then turns off the underline that
     * URLSpan draws.
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Only the first occurrence of each item is bolded. With text "Hello world" and item "world",
     * indexOf gives 6 and the span covers 6 to 11.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text,
                                                               String... textToBold)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String textItem : textToBold) {
            // Skips items that are empty or only whitespace.
            if(textItem.length() > 0 && !textItem.trim().equals("")){
                //for counting start/end indexes
                int startingIndex = text.indexOf(textItem);
                int endingIndex = startingIndex + textItem.length();
                // An item that does not occur gives -1 from indexOf and is skipped.
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD),
                            startingIndex, endingIndex, 0);
                }
            }
        }
        return builder;
    }

    /**
     * Colors the whole string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * uncolored.
     */
    public static Spannable getColoredString(String toColored,int color){
        Spannable spannable = new SpannableString(toColored);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Works like makeSectionOfTextBold but applies one ForegroundColorSpan per item, again only on
     * the first occurrence.
     */
    public static SpannableStringBuilder makeSectionOfTextColored(String text, int color,
                                                               String... textToColor)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String textItem : textToColor) {
            if(textItem.length() > 0 && !textItem.trim().equals("")){
                //for counting start/end indexes
                int startingIndex = text.indexOf(textItem);
                int endingIndex = startingIndex + textItem.length();
                if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.setSpan(new ForegroundColorSpan(color), startingIndex, endingIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

}

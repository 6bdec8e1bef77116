/*
 * Restricts an EditText to non-negative decimals, with the fractional digit count fixed at
 * construction and an adjustable maximum. filter accepts an edit by returning null or the source
 * and rejects it with an empty string. Multi-character input is judged by the pattern alone. A
 * typed character passes the dot, lone-zero, maximum and fractional-length checks in turn, and the
 * last check works from the old text and the cursor position.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框 限制输入小数
 */


public class DecimalInputFilter implements InputFilter {

    private Pattern integerPattern;  //整数
    private Pattern decimalPattern;  //限制的小数
    private int decimalDigits;  // 小数位数

    private float maxValue = 100000;  //最大值默认


    /**
     * @param decimalDigits 小数位数
     */
    public DecimalInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
        integerPattern = Pattern.compile("^[0-9]*$");
        // With 2, the pattern accepts "12", "12." and "12.34" but not "12.345".
        decimalPattern = Pattern.compile(String.format(Locale.CHINA, "^[0-9]*\\.?[0-9]{0,%d}$", decimalDigits));
        maxValue = 100000;
    }


    /**
     * 设置最大值，默认100000
     *
     * @param max 最大值
     */
    public void setMaxValue(float max) {
        maxValue = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String oldText = dest.toString();

        //删除等特殊字符，直接返回
        if ("".equals(source.toString())) {
            return null;
        }

        //粘贴
        if (source.toString().length() > 1) {
            if (decimalPattern.matcher(source.toString()).matches()) {
                return source.toString();
            } else {
                return "";
            }
        }

        //非删除等输入条件下
        if (".".equals(source.toString())) {
            if (decimalDigits == 0) {
                return "";
            }
            if (oldText.contains(".")) {
                return "";
            }
            // 第一位 不能是.
            if (dstart == 0) {
                return "";
            }
            return source;
        } else {//数字
            Matcher matcher = integerPattern.matcher(source);
            if (!matcher.matches()) {  // 过滤掉不是数字的 情况 (数字 或者 小数点)
                return "";
            }
        }

        //首位为0时，后面不能再输入数字
        if (dest.toString().equals("0")) {
            return "";
        }


        //判断最大值 及 小数位数大小
        float total = Float.parseFloat((oldText.substring(0, dstart) + source.toString() + oldText.substring(dend)));
        if (DecimalUtil.compareFloat(total, maxValue) > 0) {
            return "";
        }
        if (total == maxValue && source.toString().equals(".")) {
            return null;
        }

        if (oldText.contains(".")) {
            //已经有小数点，且小数点后面有数字
            int dotIndex = oldText.indexOf(".");
            // Only typing after the dot is limited here. In "12.34" with 2 digits, typing at the
            // end gives 5 - 2 - 1 - 0 = 2 ≥ 2 and is refused, while replacing a selected "4" gives
            // 5 - 2 - 1 - 1 = 1 and is allowed.
            if (dstart > dotIndex && oldText.length() - dotIndex - 1 - (dend - dstart) >= decimalDigits) {  //数字长度超过限制
                return "";
            }
        }
        return source;
    }
}

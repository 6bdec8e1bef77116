/*
 * Restricts an EditText to non-negative decimal input. Each edit passes through filter, which
 * rejects it by returning an empty string and keeps it by returning null or the source. For a
 * single typed character, filter checks the dot, a lone leading zero, the maximum value and the
 * number of fractional digits in turn. Both the fractional digit count and the maximum can be
 * changed after construction, and setDecimalDigits also rebuilds the pattern used for
 * multi-character input.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框 限制输入小数
 * <p>
 * 小数点的位数 和 限制最大值 可通过set方法 设定
 */

public class AdjustableDecimalFilter implements InputFilter {

    private Pattern integerPattern;  //整数
    private Pattern decimalPattern;  //限制的小数
    private int decimalDigits;  // 小数位数

    /**
     * The constructor assigns this again. A value exactly equal to maxValue is still accepted.
     */
    private float maxValue = 100000;  //最大值默认


    public AdjustableDecimalFilter() {
        decimalDigits = 2;
        integerPattern = Pattern.compile("^[0-9]*$");
        decimalPattern = Pattern.compile("^[0-9]*(\\.[0-9]{0,2})?$");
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

    /**
     * 设置整体的小数位数，默认2位
     *
     * @param digits 小数位数
     */
    public void setDecimalDigits(int digits) {
        decimalDigits = digits;
        // The %d is filled from digits, so with 3 the pattern accepts "12.345" but not "12.3456".
        decimalPattern = Pattern.compile(String.format(Locale.CHINA, "^[0-9]*(\\.[0-9]{0,%d})?$", digits));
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
        String newText = oldText.substring(0, dstart) + source.toString() + oldText.substring(dend);
        float total = Float.parseFloat(newText);
        if (DecimalUtil.compareFloat(total, maxValue) > 0) {
            return "";
        }
        if (total == maxValue && source.toString().equals(".")) {
            return null;
        }

        if (newText.contains(".")) {
            //已经有小数点，且小数点后面有数字
            if (newText.length() - newText.indexOf(".") - 1 > decimalDigits) {  //数字长度超过限制
                return "";
            }
        }
        return source;
    }
}

package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 精确计算工具类
 */
public class DecimalUtil {
    /**
     * 判断两个字符 是否相等；为空时，默认等于0 处理
     *
     * @param v1 数字
     * @param v2 数字
     * @return 是否相等
     */
    public static boolean isEqualNumeric(String v1, String v2) {

        return compareNumeric(v1, v2) == 0;
    }

    /**
     * 两个数字 比较大小；为空时，默认等于0 处理
     *
     * @param v1 数字
     * @param v2 数字
     * @return 0：相等，1：v1大，-1：v2大
     */
    public static int compareNumeric(String v1, String v2) {
        // Unparseable input counts as equal and gives 0.
        int result = 0;
        try {
            String d1 = TextUtils.isEmpty(v1) ? "0" : v1;
            String d2 = TextUtils.isEmpty(v2) ? "0" : v2;
            BigDecimal bigDecimalV1 = new BigDecimal(d1);
            BigDecimal bigDecimalV2 = new BigDecimal(d2);
            result = bigDecimalV1.compareTo(bigDecimalV2);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 两个数字 比较大小
     *
     * @param v1 数字
     * @param v2 数字
     * @return 0：相等，1：v1大，-1：v2大
     */
    public static int compareFloat(float v1, float v2) {

        // String.valueOf gives the float's short decimal form, so 0.1f compares as "0.1". Exponent
        // forms such as "1.0E7" are accepted by BigDecimal.
        return compareNumeric(String.valueOf(v1), String.valueOf(v2));
    }


    /**
     * 两数相加的结果  返回float类型
     *
     * @param v1    运算数字
     * @param v2    运算数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static float addFloat(float v1, float v2, int scale) {
        // The float's printed decimal is used, not its exact binary value. A failed parse gives 0.
        String result = addStrings(String.valueOf(v1), String.valueOf(v2), scale);
        float r;
        try {
            r = Float.parseFloat(result);
        } catch (Exception e) {
            r = 0;
        }
        return r;
    }

    /**
     * 两数相加的结果  返回String类型；为空时，默认等于0 处理
     *
     * @param v1    运算数字
     * @param v2    运算数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static String addStrings(String v1, String v2, int scale) {
        // On bad input "0" is returned as is, without the requested scale.
        String result = "0";
        try {
            String d1 = TextUtils.isEmpty(v1) ? "0" : v1;
            String d2 = TextUtils.isEmpty(v2) ? "0" : v2;
            BigDecimal bigDecimalV1 = new BigDecimal(d1);
            BigDecimal bigDecimalV2 = new BigDecimal(d2);

            // HALF_UP rounding: "1.005" plus "0" at scale 2 gives "1.01", and 2.5 at scale 0 gives
            // "3".
            result = bigDecimalV1.add(bigDecimalV2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception ignored) {
        }

        return result;

    }

    /**
     * 两数相减的结果 返回float类型
     *
     * @param v1    运算数字
     * @param v2    运算数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static float subtractFloat(float v1, float v2, int scale) {
        String result = subtractStrings(String.valueOf(v1), String.valueOf(v2), scale);
        float r;
        try {
            r = Float.parseFloat(result);
        } catch (Exception e) {
            r = 0;
        }
        return r;
    }


    /**
     * 两数相减的结果 返回String类型；为空时，默认等于0 处理
     *
     * @param v1    运算数字
     * @param v2    运算数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static String subtractStrings(String v1, String v2, int scale) {
        String result = "0";
        try {
            String d1 = TextUtils.isEmpty(v1) ? "0" : v1;
            String d2 = TextUtils.isEmpty(v2) ? "0" : v2;
            BigDecimal bigDecimalV1 = new BigDecimal(d1);
            BigDecimal bigDecimalV2 = new BigDecimal(d2);
            // Same HALF_UP rounding as addStrings.
            result = bigDecimalV1.subtract(bigDecimalV2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 两数相乘的结果 返回float类型
     *
     * @param v1    运算数字
     * @param v2    运算数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static float multiplyFloat(float v1, float v2, int scale) {
        String result = multiplyStrings(String.valueOf(v1), String.valueOf(v2), scale);
        float r;
        try {
            r = Float.parseFloat(result);
        } catch (Exception e) {
            r = 0;
        }
        return r;
    }

    /**
     * 两数相乘的结果 返回String类型；为空时，默认等于0 处理
     *
     * @param v1    运算数字
     * @param v2    运算数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static String multiplyStrings(String v1, String v2, int scale) {
        String result = "0";
        try {
            String d1 = TextUtils.isEmpty(v1) ? "0" : v1;
            String d2 = TextUtils.isEmpty(v2) ? "0" : v2;
            BigDecimal bigDecimalV1 = new BigDecimal(d1);
            BigDecimal bigDecimalV2 = new BigDecimal(d2);
            // "1.25" times "3" at scale 1 gives 3.75, which rounds to "3.8".
            result = bigDecimalV1.multiply(bigDecimalV2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 数字转float，保留几位小数
     *
     * @param v     数字
     * @param scale 保留小数位数
     * @return 结果
     */
    public static float toFloatScaled(String v, int scale) {
        // Empty or null input counts as 0.
        String d = TextUtils.isEmpty(v) ? "0" : v;
        float result;
        try {
            // Only NumberFormatException is caught.
            result = new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }

    /**
     * 保留两位小数点
     * @param value 数字
     * @return 输出字符串
     */
    public static String formatTwoDecimals(double value){
        // Going through String.valueOf keeps 2.675 as "2.675", which rounds to "2.68". new
        // BigDecimal(2.675) would be slightly below that and round to "2.67". NaN or infinity
        // throws.
        return new BigDecimal(String.valueOf(value)).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }
}

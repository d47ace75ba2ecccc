/*
 * Turns cent amounts and plain numbers into display strings with DecimalFormat, and shortens large
 * counts with 万 and 亿 units. Two shared formats drive most methods: "#0.00" prints two decimals,
 * while "#.##" drops trailing zeros. formatNum parses its input as a BigDecimal and either caps it
 * at 999+ or divides it by ten thousand or one hundred million.
 */
package com.hh.beikemm.utils;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtils {
    private static final DecimalFormat mFormater2 = new DecimalFormat("#0.00");
    private static final DecimalFormat df2 = new DecimalFormat("#.##");
    public static String formatPrice2(int nCents) {
        // Negative amounts show as "0.00"; otherwise cents are divided by 100, so 12345 gives
        // "123.45" and 5 gives "0.05".
        if (nCents < 0) return "0.00";
        return mFormater2.format(nCents / 100.0);
    }
    public static String formatPrice2(float nCents) {
        if (0 > nCents) return "0.00";
        return mFormater2.format(nCents / 100);
    }
    public static String formatPrice2(double nCents) {
        if (0 > nCents) return "0.00";
        return mFormater2.format(nCents / 100);
    }
    public static String formatPrice2NoZero(int nCents) {
        // No clamp for negatives here; trailing zeros vanish, so 1250 gives "12.5" and 1200 gives
        // "12".
        return df2.format(nCents / 100.0);
    }
    public static String format2NoZero(float avg) {
        return df2.format(avg / 100.0);
    }
    public static String formatPrice2NoZero1(double nCents) {
        // Formats the value as given, without dividing by 100.
        return df2.format(nCents);
    }
    public static String formatDouble2(Double factor) {
        return mFormater2.format(factor);
    }
    public static String formatStrPrice2(String strCents) {
        if(StringUtils.isTrimEmpty(strCents)) {
            return "0";
        }
        // Blank input yields "0" rather than "0.00"; text that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        return mFormater2.format(Integer.valueOf(strCents)  / 100.0);
    }
    public static String formatPrice2No100(String strCents) {
        if(StringUtils.isTrimEmpty(strCents)) {
            return "0";
        }
        return df2.format((double) Integer.valueOf(strCents));
    }
    public static String formatDecimal(double value){
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        // Two decimals, rounded down. For example, 3.456 gives "3.45".
        return df.format(value);
    }

    public static String formatDecimalOne(double value){
        DecimalFormat df = new DecimalFormat("#0.0");
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        // One decimal, rounded down. For example, 2.99 gives "2.9".
        return df.format(value);
    }
    /**
     * 数字转换
     * @param num
     * @param showNumMax 是否将大于等于1000的数字显示为999+
     * @return
     */
    public static  String formatNum(String num, Boolean showNumMax){
        StringBuffer returnRes = new StringBuffer();

        if(StringUtils.isEmpty(num)){
            return  "0";
        }
        showNumMax = showNumMax==null?false:showNumMax;
        BigDecimal ten_thousand=new BigDecimal("10000");
        BigDecimal million=new BigDecimal("100000000");
        BigDecimal thousand=new BigDecimal("1000");
        // Non-numeric text makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal n=new BigDecimal(num);

        if(showNumMax){
            // BigDecimal.compareTo returns -1, 0 or 1, so this keeps values of 1000 and above:
            // "1500" gives "999+", while "999" comes back unchanged.
            if(n.compareTo(thousand)==0 || n.compareTo(thousand)==1){
                return "999+";
            }else{
                return num;
            }
        }
        String returnNumVal="";
        String unit = "";
        if(n.compareTo(ten_thousand)==-1){ //小于1万
            returnRes.append(n.toString());
        }else if(n.compareTo(ten_thousand)==0 && n.compareTo(ten_thousand)==1 ||  //大于等于1万小于1亿
                (n.compareTo(million)==-1)){
            // Values from 10000 up to, but not including, 100000000 land here, because only the
            // million test decides this branch.
            returnNumVal=n.divide(ten_thousand).toString();
            unit = "万";
        }else if(n.compareTo(million)==0 ||n.compareTo(million)==1){// 大于等于1亿
            returnNumVal=n.divide(million).toString();
            unit = "亿";
        }
        if(!"".equals(returnNumVal)){
            int doInvertedIndex= returnNumVal.indexOf(".");
            if(doInvertedIndex==-1){ //如果不存在小数点
                returnRes.append(returnNumVal);
                returnRes.append(unit);
            }else{
                // Keeps one decimal unless it is 0, in which case the dot and everything after it
                // go: 12345 becomes 1.2345 and prints "1.2万", while 10500 becomes 1.05 and prints
                // "1万".
                if(!returnNumVal.substring(doInvertedIndex+1,(doInvertedIndex+1)+1).equals("0")){
                    returnRes.append(returnNumVal.substring(0,(doInvertedIndex+1)+1));
                    returnRes.append(unit);
                }else{
                    returnRes.append(returnNumVal.substring(0,(doInvertedIndex+1)-1));
                    returnRes.append(unit);
                }
            }
        }
        if(returnRes.length()==0){
            return "0";
        }
        return returnRes.toString();
    }
}

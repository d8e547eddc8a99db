/*
 * Converts Chinese text to pinyin through the Pinyin library. toPinyin sends every character above
 * 128 through Pinyin and copies the rest unchanged, and getFirstLetter keeps the first letter of
 * the first character's pinyin. Both methods clear and reuse one static buffer, so a result is
 * only valid until the next call.
 */
package com.bribeto.logistics.utils;

import com.github.promeg.pinyinhelper.Pinyin;

public class Cn2Spell {
    public static StringBuffer buffer = new StringBuffer();

   /**
    * 将汉字串转换为拼音，其他字符不变
    * @return 拼音
    */
    public static String toPinyin(String sourceStr) {
        //这个方法的目的是防止连续调用这个工具类的时候数据依然错乱
        buffer.setLength(0);
        //先将汉字转成char字符数组
        char[] rub_desc_chars = sourceStr.toCharArray();
        //for循环挨个判断里面的字符
        for(int i = 0; i < rub_desc_chars.length; i ++) {
            //如果大于128（ascii码中定义的是0-127）  所以这里说明不是字母  而是汉字
            if (rub_desc_chars[i] > 128) {
                try {
                    //将当前的字符转换成拼音
                    buffer.append(
                            Pinyin.toPinyin(rub_desc_chars[i])
                    );

                } catch (Exception e) {
                   // A failing character is skipped, so the result simply lacks its pinyin.
                   e.printStackTrace();

                }
            }else {
                //如果不是汉字，则直接连接起来，保持原样即可
                buffer.append(rub_desc_chars[i]);
            }
        }
        // 返回
        return buffer.toString();
    }


   /**
     * 汉字转换位汉语拼音首字母，英文字符不变
     * @param chines 汉字
     * @return 拼音
     */
    public static String getFirstLetter(String chines){
        buffer.setLength(0);
        // An empty string throws here, since there is no character 0.
        char first = chines.charAt(0);
        String pinyin = Pinyin.toPinyin(first);
        // When Pinyin gives no result, the first character itself is returned.
        if(pinyin != null){
            buffer.append(pinyin.charAt(0));
        }else{
            buffer.append(first);
        }
        return buffer.toString();
    }
}

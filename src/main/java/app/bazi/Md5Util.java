/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, two per byte. The bytes come
 * from the platform default charset; if the digest cannot be made, the input is returned
 * unchanged.
 */
package app.bazi;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String str){
        String ret = str;
        try {
            //创建MD5摘要对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes());
            //追加器，用于将字符串追加起来
            StringBuilder sb = new StringBuilder();
            //遍历摘要后的字节数组
            for (byte b : digest) {
                //将byte数字转换为int类型的正整数
                int i = b & 0xff;
                //再将int类型的数字转换成16进制数据
                String hexString = Integer.toHexString(i);
                //进行位数判断  如果小于两位，要在前面拼接一个0
                if(hexString.length() < 2){
                    // Integer.toHexString drops leading zeros, so byte 0x0a first gives "a"; this
                    // prefix makes it "0a".
                    sb.append(0);
                }
                //追加
                sb.append(hexString);
            }
            //将StringBuilder转换成字符串
            ret = sb.toString();
        } catch (Exception e) {
        }
        return ret;
    }
}

/*
 * Writes bitmaps as PNG files into an app folder on external storage and asks the media scanner to
 * index them. appDirectory starts as a bare folder name. ensureDirectory turns it, once, into an
 * absolute path under the storage root ending in a slash, and creates the folder if it is missing.
 * saveBitmap relies on that by calling ensureDirectory first and then appending the name plus
 * .png.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapStorage {
    public static String appDirectory = "/yrm_ykbz";

    /**
     * Returns null unless external storage is mounted.
     */
    public static String getSdCardPath(){
        String sdPath=null;
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if   (sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        if(sdDir!=null){
            sdPath=sdDir.toString();
        }
        return sdPath;
    }

    public static void ensureDirectory(Context context) {
        if(getSdCardPath()==null){
            Toast.makeText(context, "未找到SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            String root = Environment.getExternalStorageDirectory().getPath();
            // only prefix the storage root once, repeated calls keep the same directory
            if (!appDirectory.startsWith(root)) {
                // Example: "/yrm_ykbz" becomes the storage root followed by "/yrm_ykbz/", so later
                // names append directly.
                appDirectory = root + appDirectory + "/";
            }
            File file = new File(appDirectory);
            if (file.exists())
            {
                return;
            }
            file.mkdirs();
            System.out.println("paht ok,path:" + appDirectory);
        }else{
            System.out.println("false");
        }
    }

    /**
     * 保存图片,并将其刷新到相册
     * */
    public static void saveBitmap(Context context, Bitmap bitmap, String name) throws IOException{
        ensureDirectory(context);
        // With no mounted storage there is no app directory: the toast is all there is.
        if(getSdCardPath()==null){
            return;
        }
        File file=new File(appDirectory + name + ".png");
        // Returns false when the file already exists, and FileOutputStream then overwrites it.
        file.createNewFile();

        System.out.println("存储文件"+file);
        //创建文件流
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            // The file can't be opened for writing: nothing is saved.
            e.printStackTrace();
            return;
        }

        //执行保存图片操作
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
        }

        try {
            // Closing before the broadcast lets the scanner read a complete file. If close fails,
            // the broadcast is skipped.
            fos.close();
            System.out.println("存储完毕");
            //通知系统相册刷新
            Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri= Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

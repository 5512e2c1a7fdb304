package com.quadatix.android.gatasdkbase.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class GATASdcardUtil {

    /**
     * Get the absolute path of gaea on the SD card.
     * @return the absolute path of gaea.
     */
    public static String getGaeaPath() {

        // Returns null when external storage is not mounted; otherwise creates the gaea folder,
        // parents included, if it is missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File file = new File(Environment.getExternalStorageDirectory().getPath(), "gaea");
            if (!file.exists()) {

                file.mkdirs();
            }

            return file.getPath();
        }

        return null;
    }

    /**
     * Get the absolute path of the SD card.
     * @return the absolute path of the SD card.
     */
    public static String getSDPath() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            return Environment.getExternalStorageDirectory().getPath();
        }

        return null;
    }

    /**
     * Save the information of Exception to the file in the gaea folder of the SD card.
     * @param catchInfo the information of Exception to save.
     */
    public static void saveCatchInfo2File(String catchInfo) {

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Log.d("GAEASDK", "SD card is not avaiable/writeable right now.");
            return;
        }

        try {

            // Each call writes a file named by the current time in ms plus ".txt". Two calls in
            // the same millisecond write to the same file, and the later one replaces the content.
            String gaeaPath = getSDPath() + "/gaea/";
            String fileName = System.currentTimeMillis() + ".txt";

            File destDir = new File(gaeaPath);
            File exceptionFile = new File(gaeaPath + fileName);

            if (!destDir.exists()) {

                Log.d("GAEASDK", "Create the path:" + gaeaPath);
                // Only the gaea folder itself is created here.
                destDir.mkdir();
            }

            if(!exceptionFile.exists()) {

                Log.d("GAEASDK", "Create the file:" + fileName);
                exceptionFile.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(exceptionFile);
            // Uses the platform default charset. Any error is logged and the content is not saved.
            try {
                outputStream.write(catchInfo.getBytes());
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {

            Log.e("GAEASDK", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

}

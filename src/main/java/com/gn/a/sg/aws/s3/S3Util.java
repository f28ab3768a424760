package com.gn.a.sg.aws.s3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the public change records of the bucket over plain HTTP. Object
 * "&lt;itemPerObj&gt;/&lt;k&gt;.json" holds the records numbered k*itemPerObj+1 to (k+1)*itemPerObj as a
 * JSON array of flat objects with string values.
 */
public class S3Util {

    /**
     * The bucket's base address; the system property "sg.bucket.url" points it elsewhere.
     */
    public static final String DEFAULT_BUCKET_URL = "http://sg-bucket.s3.amazonaws.com";

    /**
     * Appends, in order, every record numbered above lastS3Id, reading on while the object just
     * read was full. A 404 means nothing newer is published. Returns false when the bucket
     * answered with any other status than 200 or 404.
     */
    public static boolean selectData(List<Map<String, String>> records, int itemPerObj, int lastS3Id) throws IOException {
        String base = System.getProperty("sg.bucket.url", DEFAULT_BUCKET_URL);
        for (int k = lastS3Id / itemPerObj; ; k++) {
            HttpURLConnection con = (HttpURLConnection) new URL(base + "/" + itemPerObj + "/" + k + ".json").openConnection();
            try {
                int status = con.getResponseCode();
                if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                    return true;
                }
                if (status != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                JSONArray items = new JSONArray(read(con.getInputStream()));
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (Integer.parseInt(item.getString("i_n")) > lastS3Id) {
                        Map<String, String> record = new HashMap<String, String>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext();) {
                            String key = keys.next();
                            record.put(key, item.getString(key));
                        }
                        records.add(record);
                    }
                }
                if (items.length() < itemPerObj) {
                    return true;
                }
            } catch (JSONException e) {
                throw new IOException(e);
            } finally {
                con.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

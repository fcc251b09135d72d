/*
 * Builds a multipart image upload with a user id part, and reads the reply. Request.build checks
 * that the named file exists before it creates the parts, and callers fetch them through
 * getPartMap and getPartFile. Response treats the upload as successful only when the reply reports
 * success and gives a non-empty image URL.
 */
package com.melrerix.data.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RestApiUploadImage {

    private RestApiUploadImage() {

    }
	
	 /**
     * Response
     */
    public static class Response {
        @SerializedName("status")
        String status;

        @SerializedName("image")
        String imageUrl;

        
        /**
         * Compares the status case-insensitively, so SUCCESS and Success both pass; a null status,
         * or a null or empty image URL, fails.
         */
        public boolean isSuccess(){
        	return !(status == null
        			|| !status.toLowerCase().equals("success")
        			|| TextUtils.isEmpty(imageUrl));
        }
        
		public String getImageUrl() {
			// Returns "" in place of null, so callers can use the URL without a null check.
			return imageUrl == null ? "" : imageUrl;
		}
    }

    /**
     * Request
     */
    public static class Request {

        private static final String MULTIPART_FORM_DATA = "multipart/form-data";
        private static final String PARAM_USER_ID = "user_id";
        private static final String PARAM_PICTURE_NAME_VALUE = "image";

        private MultipartBody.Part partFile = null;
        private HashMap<String, RequestBody> partMap = new HashMap<>();

        private File file;

        public Request() {

        }

        /**
         * When the file exists, the part map is replaced by one holding only user_id. When it does
         * not, partFile becomes null and the part map is left as it was.
         */
        public void build(String fileName, int userId) {

            file = new File(fileName);

            if (file.exists()) {

                partMap = new HashMap<>();
                partMap.put(PARAM_USER_ID, createPartFromString(String.valueOf(userId)));

                RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/*"));
                partFile = MultipartBody.Part.createFormData(PARAM_PICTURE_NAME_VALUE, file.getName(), requestFile);
            } else {
                partFile = null;
            }

        }

        public MultipartBody.Part getPartFile() {
            return partFile;
        }

        public HashMap<String, RequestBody> getPartMap() {
            return partMap;
        }

        @Override
        public String toString() {
            // Needs build to have run first, because file is assigned only there.
            return ("File: " + file.getAbsolutePath() + ", size: " + file.length());
        }

        private RequestBody createPartFromString(String param) {
            return RequestBody.create(param, MediaType.parse(MULTIPART_FORM_DATA));
        }
    }

}

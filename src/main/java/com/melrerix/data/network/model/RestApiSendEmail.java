/*
 * Builds multipart form parts for an email send call and interprets the reply. Request.build turns
 * each non-empty text field into a form part stored under a value[...] key. It also attaches a
 * local file as a filedata part when the path points to an existing file. The caller then reads
 * getPartMap and getPartFile to assemble the upload, and Response reports success from the HTTP
 * code and the reply body.
 */
package com.melrerix.data.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RestApiSendEmail {


    /**
     * Request
     */
    public static class Request {
        /**
         * Media type given to every text part and to the attached file body.
         */
        private static final String MULTIPART_FORM_DATA = "multipart/form-data";
        /**
         * Null whenever build saw no path or no file at that path, so callers must allow for a
         * missing file part.
         */
        private MultipartBody.Part partFile = null;
        private HashMap<String, RequestBody> partMap = new HashMap<>();

        public Request() {

        }

        /**
         * Starts a fresh part map and no file part on each call. A null or empty argument leaves
         * its key out entirely instead of sending an empty part.
         */
        public void build(String fromEmail,
                          String toEmail,
                          String replyToEmail,
                          String ccEmail,
                          String subject,
                          String body,
                          String localFileUrl) {

            // Resetting both here keeps parts from an earlier build on the same Request out of
            // this one.
            partMap = new HashMap<>();
            partFile = null;

            // Keys follow the value[Name] form-field pattern, and each of the six text fields uses
            // the same put-only-if-non-empty rule.
            if (!TextUtils.isEmpty(fromEmail))
                partMap.put("value[EmailFrom]", createPartFromString(fromEmail));

            if (!TextUtils.isEmpty(toEmail))
                partMap.put("value[To]", createPartFromString(toEmail));

            if (!TextUtils.isEmpty(replyToEmail))
                partMap.put("value[replyTo]", createPartFromString(replyToEmail));

            if (!TextUtils.isEmpty(ccEmail))
                partMap.put("value[CC]", createPartFromString(ccEmail));

            if (!TextUtils.isEmpty(subject))
                partMap.put("value[subject]", createPartFromString(subject));

            if (!TextUtils.isEmpty(body))
                partMap.put("value[body]", createPartFromString(body));


            // The attachment needs both a non-empty path and an existing file. A path to a missing
            // file is dropped without any error, which leaves partFile null.
            if (!TextUtils.isEmpty(localFileUrl)) {
                File file = new File(localFileUrl);
                if (file.exists()) {
                    //Create RequestBody objects from file and String
                    RequestBody requestFile = RequestBody.create(file, MediaType.parse(MULTIPART_FORM_DATA));

                    //Creating MultipartBody.Part using file request-body,file name and part name
                    partFile = MultipartBody.Part.createFormData("filedata", file.getName(), requestFile);
                }

            }

        }


        /**
         * Wraps a plain string as a request body tagged multipart/form-data; every value[...] part
         * is made this way.
         */
        private RequestBody createPartFromString(String param) {
            return RequestBody.create(param, MediaType.parse(MULTIPART_FORM_DATA));
        }

        /**
         * Returns the live map, not a copy; the next build replaces it with a new one.
         */
        public HashMap<String, RequestBody> getPartMap() {
            return partMap;
        }

        public MultipartBody.Part getPartFile() {
            return partFile;
        }
    }


    private static class EmailData {
        @Expose
        @SerializedName("EmailFrom")
        String fromEmail;

        @Expose
        @SerializedName("To")
        String toEmail;

        @Expose
        @SerializedName("replyTo")
        String replyToEmail;

        @Expose
        @SerializedName("CC")
        String ccEmail;

        @Expose
        @SerializedName("Subject")
        String subject;

        @Expose
        @SerializedName("body")
        String body;

        @Expose
        @SerializedName("attachment")
        String fileName;

        EmailData(String fromEmail,
                  String toEmail,
                  String replyToEmail,
                  String ccEmail,
                  String subject,
                  String body,
                  String fileName) {
            this.fromEmail = fromEmail;
            this.toEmail = toEmail;
            this.replyToEmail = replyToEmail;
            this.ccEmail = ccEmail;
            this.subject = subject;
            this.body = body;
            this.fileName = fileName;

        }

    }




    /**
     * Response
     */
    public static class Response {
        private int respCode;
        private String respMessage;
        private String respBody;

        public Response(int respCode, String respMessage, String respBody) {
            this.respCode = respCode;
            this.respMessage = respMessage;
            this.respBody = respBody;
        }

        public int getRespCode() {
            return respCode;
        }

        /**
         * Each of the code, message and body parts is appended only when it is present.
         */
        public String getRespMessage() {
            return (respCode > 0 ? ("(code " + respCode + ") - ") : "")
                    + (respMessage != null ? (" - " + respMessage) : "")
                    + (!TextUtils.isEmpty(respBody) ? (" (" + respBody + ")") : "");
        }

        /**
         * Any code other than 200 fails. A 200 fails only when the body is non-empty and contains
         * false; a 200 with an empty body reaches the final return and counts as success.
         */
        public boolean isSuccessful() {
            if (respCode == 200){
                if (!TextUtils.isEmpty(respBody)) {
                    return !respBody.contains("false");
                }
            }else{
                return false;
            }

            return true;
        }
    }


}

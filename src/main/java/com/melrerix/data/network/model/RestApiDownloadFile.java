/*
 * Holds the URL of a file to download. A caller creates a Request, sets the URL with build and
 * reads it back with getFileNetworkUrl, which returns null until build has been called.
 */
package com.melrerix.data.network.model;

public class RestApiDownloadFile {

    private RestApiDownloadFile() {

    }

    /**
     * Request
     */
    public static class Request {

        private String fileNetworkUrl;

        public Request() {

        }

        /**
         * @param fileNetworkUrl full URL of the file to download
         */
        public void build(String fileNetworkUrl) {
            this.fileNetworkUrl = fileNetworkUrl;
        }

        public String getFileNetworkUrl() {
            return fileNetworkUrl;
        }
    }
}

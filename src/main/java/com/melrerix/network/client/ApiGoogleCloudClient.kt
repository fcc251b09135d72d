package com.melrerix.network.client

//Not implemented yet.

/**
 * Google Cloud API client
 */
interface ApiGoogleCloudClient

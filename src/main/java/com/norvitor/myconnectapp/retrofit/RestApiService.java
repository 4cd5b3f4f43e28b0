package com.norvitor.myconnectapp.retrofit;

/**
 * Rest API service interface
 */
public interface RestApiService {

    String ACCEPT = "Accept:application/json";
    String AUTHORIZATION = "Authorization";

}

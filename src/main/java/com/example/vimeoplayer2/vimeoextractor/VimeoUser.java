/*
 * Holds a user's account type, name, image links, page link and id, read from one JSON object.
 * Instances come only from the two constructors, and the getters return the stored fields
 * unchanged.
 */
package com.example.vimeoplayer2.vimeoextractor;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class VimeoUser {
  @Nullable
  private String accountType;
  @Nullable
  private String name;
  @Nullable
  private String imageUrl;
  @Nullable
  private String image2xUrl;
  @Nullable
  private String url;
  private long id;
  
  private VimeoUser() {
  
  }
  
  public String getAccountType() {
    return accountType;
  }
  
  public long getId() {
    return id;
  }
  
  public String getImage2xUrl() {
    return image2xUrl;
  }
  
  public String getImageUrl() {
    return imageUrl;
  }
  
  public String getName() {
    return name;
  }
  
  public String getUrl() {
    return url;
  }
  
 /**
  * The opt calls never throw on absent keys. A missing text key gives an empty string, and a
  * missing "id" gives 0.
  */
 VimeoUser (JSONObject userJSON) {
    accountType = userJSON.optString("account_type");
    name = userJSON.optString("name");
    imageUrl = userJSON.optString("img");
    image2xUrl = userJSON.optString("img_2x");
    url = userJSON.optString("url");
    id = userJSON.optLong("id");
  }
}

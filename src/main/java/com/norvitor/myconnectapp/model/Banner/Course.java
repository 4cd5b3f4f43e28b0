/* The course of a banner item: the fields of BannerData. */
package com.norvitor.myconnectapp.model.Banner;

public class Course extends BannerData {
}

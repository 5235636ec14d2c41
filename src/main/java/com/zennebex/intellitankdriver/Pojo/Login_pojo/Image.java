/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.zennebex.intellitankdriver.Pojo.Login_pojo;

public class Image {

}

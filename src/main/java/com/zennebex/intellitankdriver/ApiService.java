package com.zennebex.intellitankdriver;

/**
 * Type of Common_class.service, which nothing reads; requests go through Api_Interface.
 */
public interface ApiService {
}

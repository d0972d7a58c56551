/*
 * Declares a factory that builds an instance of a requested class, with optional base URL and
 * request configuration.
 */
package com.zalnerix.networking.creator

import G6.m_2

import H6.a_2

import x4.f_2

interface ApiServiceCreator {
    fun <T : Any> create(
        clazz: Class<T>,
        baseurl: String? = null,
        requestConfig: m_2 = a_2(f_2()),
    ): T
}

/*
 * Holds the one TrendsMessageDao, created when this class is first loaded, which getInstance
 * returns.
 */
package com.seldevex.care.module.trends.dao;

final class InstanceHolder {

    public static TrendsMessageDao instance = new TrendsMessageDao();
}

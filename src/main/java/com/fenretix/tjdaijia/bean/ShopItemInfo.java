/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fenretix.tjdaijia.bean;

public class ShopItemInfo {
}

/*
 * Empty model base class with no fields or methods.
 */
package com.vellelin.snail.adp.base;

public class BaseModel {
}

/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.telnevia.module_technique.bean;

public class ExampleBean {
}

/*
 * Abstract base for page plugins; it adds only a public name field.
 */
package com.tencent.cosdk.module.page;

/**
 * Base of the page plugins.
 */
public abstract class PageInterfaceImp implements PageInterface {
    public String name;
}

/*
 * Defines two string constants naming single-pick and multiple-pick actions.
 */
package com.fenmeno.helpers;

public class Action
{
    public static final String ACTION_MULTIPLE_PICK = "mirror.ACTION_MULTIPLE_PICK";
    public static final String ACTION_PICK = "mirror.ACTION_PICK";
}

/*
 * Empty common supertype of BodyField and CommentListBodyField.
 */
package com.android.dazhihui.vo;

public class FieldBase {
}

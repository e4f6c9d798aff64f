/*
 * Declares an empty class with no fields or methods.
 */
package com.quasavo.zxyjsc.module.circle.comment.utils;

public class EmojiconHandler {
}

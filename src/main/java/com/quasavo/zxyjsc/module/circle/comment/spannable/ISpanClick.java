/*
 * Declares one callback that receives an int comment position.
 */
package com.quasavo.zxyjsc.module.circle.comment.spannable;

public interface ISpanClick {

    void onClick(int commentPosition);
}

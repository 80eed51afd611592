/*
 * Declares an enum with exactly three constants: All, Credit and Debit.
 */
package com.privovio.warhammer.viewmodel.transaction

enum class AccountFilter{
    All,
    Credit,
    Debit
}

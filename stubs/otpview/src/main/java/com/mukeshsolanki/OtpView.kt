/*
 * Stand-in for the Compose OtpView library (com.github.mukeshsolanki.android-otpview-pinview),
 * which only JitPack serves: a small working replacement of the one composable the app calls, a
 * row of character cells over a digits-only text field.
 */
package com.mukeshsolanki

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** Cell styles: OTP_VIEW_TYPE_UNDERLINE draws a line under each cell, OTP_VIEW_TYPE_BORDER a filled box. */
const val OTP_VIEW_TYPE_UNDERLINE = 1
const val OTP_VIEW_TYPE_BORDER = 2

/**
 * otpCount cells showing otpText, one character each; typing changes it through onOtpTextChange,
 * which gets only digits and never more than otpCount of them.
 */
@Composable
fun OtpView(
    otpText: String,
    onOtpTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    charColor: Color = Color.Black,
    charBackground: Color = Color.Transparent,
    charSize: TextUnit = TextUnit.Unspecified,
    containerSize: Dp = 48.dp,
    otpCount: Int = 4,
    type: Int = OTP_VIEW_TYPE_UNDERLINE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    BasicTextField(
        value = TextFieldValue(otpText, TextRange(otpText.length)),
        onValueChange = { value -> onOtpTextChange(value.text.filter(Char::isDigit).take(otpCount)) },
        modifier = modifier,
        keyboardOptions = keyboardOptions,
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                repeat(otpCount) { index ->
                    val cell = Modifier.size(containerSize)
                    Box(
                        modifier = if (type == OTP_VIEW_TYPE_BORDER) {
                            cell.background(charBackground, RoundedCornerShape(8.dp))
                        } else {
                            cell.drawBehind {
                                drawLine(charColor, Offset(0f, size.height), Offset(size.width, size.height), 2.dp.toPx())
                            }
                        },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = otpText.getOrNull(index)?.toString() ?: "",
                            color = charColor,
                            fontSize = charSize,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                }
            }
        },
    )
}

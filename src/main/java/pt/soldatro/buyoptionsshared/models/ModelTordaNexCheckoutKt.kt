/*
 * Maps a TordaNexCheckoutApiDTO onto ModelTordaNexCheckout field by field, with no conversion or
 * defaults; the JvmName fixes the Java class name holding this function.
 */
@file:JvmName("ModelTordaNexCheckoutKt")

package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.TordaNexCheckoutApiDTO

fun TordaNexCheckoutApiDTO.toModelTordaNexCheckout() =
    ModelTordaNexCheckout(
        entity = this.entity,
        reference = this.reference,
        value = this.value,
        bump = this.bump,
        credit = this.credit,
        expiration = this.expiration,
        status = this.status,
        date = this.date,
        dueDate = this.dueDate
    )

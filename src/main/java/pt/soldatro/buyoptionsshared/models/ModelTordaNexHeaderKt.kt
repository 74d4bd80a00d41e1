package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.TordaNexHeaderApiDTO

/**
 * Arguments are positional and must follow the constructor's parameter order.
 */
fun TordaNexHeaderApiDTO.toModelTordaNexHeader(): ModelTordaNexHeader = ModelTordaNexHeader(
    title,
    subtitle,
    description,
    image,
    icon,
    color,
    footer,
    link
)

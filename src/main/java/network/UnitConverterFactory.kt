package network

import java.lang.reflect.Type
import kv.f_2
import kv.u_2
import zh.e0_2

object UnitConverterFactory : f_2.a_2() {

    override fun d(
        type: Type, annotations: Array<out Annotation>, retrofit: u_2
    ): f_2<e0_2, *>? {
        return when (type) {
            Unit::class.java -> UnitBodyConverter
            else -> null
        }
    }

    private object UnitBodyConverter : f_2<e0_2, Unit> {
        override fun convert(value: e0_2) = value.close()
    }
}

/*
 * Describes one integration entry and picks the view object that shows it.
 * getProvideIntegrationFragment chooses between a new instance of fragmentClass and a plain
 * IntegrationWebViewFragment, based on isHtml. equals, hashCode and toString cover all nine
 * constructor values, so two providers that differ only in fragmentClass are unequal.
 */
package app.attachment2

import androidx.fragment.app.c_2
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import integration.IntegrationWebViewFragment

class MessagingIntegrationProvider(
    override val iconUrl: String? = null,
    override val customClientIcon: Int? = null,
    override val name: String,
    override val displayName: String? = null,
    override val isHtml: Boolean = false,
    override val initialCtaText: String? = null,
    override val style: String? = null,
    override val presentationStyle: String? = null,
    private val fragmentClass: Class<out c_2>? = null
) : IntegrationProvider {
    override fun getProvideIntegrationFragment(): c_2 {
        // Traced cases: isHtml false with fragmentClass set gives a new instance of that class.
        // isHtml false with a null class gives IntegrationWebViewFragment. isHtml true with a
        // subclass of IntegrationWebViewFragment gives that subclass. isHtml true with any other
        // class, or with null, gives a plain IntegrationWebViewFragment.
        return if (!isHtml || (fragmentClass != null && IntegrationWebViewFragment::class.java.isAssignableFrom(fragmentClass))) {
            // Class.newInstance needs an accessible no-argument constructor, and nothing here
            // catches a reflective failure.
            fragmentClass?.newInstance()
                ?: IntegrationWebViewFragment()
        } else {
            IntegrationWebViewFragment()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagingIntegrationProvider) return false

        if (iconUrl != other.iconUrl) return false
        if (customClientIcon != other.customClientIcon) return false
        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (isHtml != other.isHtml) return false
        if (initialCtaText != other.initialCtaText) return false
        if (style != other.style) return false
        if (presentationStyle != other.presentationStyle) return false
        if (fragmentClass != other.fragmentClass) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields in the same order as equals, using the 31 multiplier. A null
        // value adds 0 and isHtml adds 1 or 0, which keeps equal providers at equal hash codes.
        var result = iconUrl?.hashCode() ?: 0
        result = 31 * result + (customClientIcon?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (if (isHtml) 1 else 0)
        result = 31 * result + (initialCtaText?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (presentationStyle?.hashCode() ?: 0)
        result = 31 * result + (fragmentClass?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The fragmentClass value is printed under the label "fragment".
        return "MessagingIntegrationProvider(iconUrl=$iconUrl, customClientIcon=$customClientIcon, name=$name, displayName=$displayName, isHtml=$isHtml, initialCtaText=$initialCtaText, style=$style, presentationStyle=$presentationStyle, fragment=$fragmentClass)"
    }
}

/*
 * Builds a partner details screen by adding inflated titles, dividers and InfoRowComponent rows to
 * partnerInfoLayout for the schedule, website and contacts sections, in that order. The partner is
 * handed in through create and copied into the view model the first time the view is created.
 * onViewCreated then reads it back from the view model, so a view rebuilt after re-creation still
 * has it. Row content comes from PartnerInfoViewModel. Website and contact rows send taps back
 * through onLinkClicked, which starts either a call intent or a browser intent.
 */
package partner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import app.ui2.BackToolbar
import inforow.InfoRowComponent
import inforow.InfoRowListener
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.base.BaseViewModelFragment
import pt.soldatro.legacy.utils.IntentsCreator
import app.ui.binding.PartnerInfoFragmentBinding
import app.services2.AppServices

class PartnerInfoFragment : BaseViewModelFragment<PartnerInfoViewModel>(PartnerInfoViewModel::class.java), InfoRowListener {

    /**
     * Set only by create and never saved to the bundle, so a fragment re-created by the system
     * starts with it null.
     */
    private var partner: ModelPartner? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var _binding: PartnerInfoFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PartnerInfoFragmentBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding on to a destroyed view hierarchy.
        _binding = null
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            // Closes the screen by popping the activity's back stack; does nothing once the
            // fragment is detached.
            setNavigationOnClickListener { activity?.supportFragmentManager?.popBackStack() }
        }
    }

    override fun provideTitle(context: Context): String = getString(R.string.partner_info_page_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The copy happens only on first creation, because on re-creation the field is null and
        // would overwrite the partner kept in the view model.
        if (savedInstanceState == null) {
            viewModel?.partner = this.partner
        }

        // Builds nothing when no partner is known or the fragment has no context.
        val partner = viewModel?.partner ?: return
        val context = context ?: return

        val schedule = partner.shopSchedule.days
        val shopWebsite = partner.shopParams.shopWebsite
        val shopContacts = partner.shopContacts

        val layoutInflater = LayoutInflater.from(context)

        // schedule
        if (!schedule.isEmpty()) {
            binding.partnerInfoLayout.addView(layoutInflater.inflate(R.layout.partner_info_title, binding.partnerInfoLayout, false).apply {
                val partnerInfoTitleTextView: TextView = findViewById(R.id.partnerInfoTitleTextView)
                partnerInfoTitleTextView.text = getString(R.string.partner_info_schedule)
            })

            binding.partnerInfoLayout.addView(layoutInflater.inflate(R.layout.partner_info_divider, binding.partnerInfoLayout, false))

            schedule.forEach {
                // Only days whose isEnabledToday is false get a row; the other days are skipped.
                if (!it.isEnabledToday ) {
                    InfoRowComponent(context).apply {
                        bind(viewModel!!.createScheduleRow(it))
                    }.also {
                        binding.partnerInfoLayout.addView(it)
                    }
                }
            }

            // This divider separates the schedule from the website row and is added only when a
            // website row follows.
            if (shopWebsite != null) {
                binding.partnerInfoLayout.addView(layoutInflater.inflate(R.layout.partner_info_divider, binding.partnerInfoLayout, false))
            }
        }

        // website
        if (shopWebsite != null) {
            InfoRowComponent(context).apply {
                bind(viewModel!!.createWebsiteRow(shopWebsite))
                // Taps on the website row are routed to onLinkClicked.
                listener = this@PartnerInfoFragment
            }.also {
                binding.partnerInfoLayout.addView(it)
            }

            binding.partnerInfoLayout.addView(layoutInflater.inflate(R.layout.partner_info_divider, binding.partnerInfoLayout, false))
        }

        // contacts
        if (!shopContacts.isEmpty()) {
            binding.partnerInfoLayout.addView(layoutInflater.inflate(R.layout.partner_info_title, binding.partnerInfoLayout, false).apply {
                val partnerInfoTitleTextView: TextView = findViewById(R.id.partnerInfoTitleTextView)
                partnerInfoTitleTextView.text = getString(R.string.partner_info_contacts)
            })

            binding.partnerInfoLayout.addView(layoutInflater.inflate(R.layout.partner_info_divider, binding.partnerInfoLayout, false))

            partner.shopContacts.forEach {
                InfoRowComponent(context).apply {
                    bind(viewModel!!.createContactRow(it))
                    // Contact rows are clickable too, so a phone entry can lead to a call intent.
                    listener = this@PartnerInfoFragment
                }.also {
                    binding.partnerInfoLayout.addView(it)
                }
            }
        }

    }

    // Numeric links are dialled; anything else is opened as a URL
    override fun onLinkClicked(link: String) {
        // Whitespace is stripped before parsing, so "21 123 4567" becomes 211234567 and counts as
        // a number. Text that is not all digits, or too long to fit a Long, goes to the URL
        // branch.
        val number = link.filterNot { it.isWhitespace() }.toLongOrNull()
        if (number != null) {
            // The unstripped link, spaces included, is what goes into the call intent.
            val intent = IntentsCreator.createCallIntent(link)
            try {
                startActivity(intent)
            } catch (exception: Exception) {
                AppServices.errorReporter.logError(Throwable("CallIntent: link is not a number"))
            }
        } else {
            val url = link.takeIf { it.startsWith("http") } ?: "https://$link"
            val intent = IntentsCreator.createGoToUrlIntent(url)
            try {
                startActivity(intent)
            } catch (exception: Exception) {
                AppServices.errorReporter.logError(Throwable("GoToUrlIntent: link is not a valid URL: $url"))
            }
        }
    }

    private fun setPartner(partner: ModelPartner) {
        this.partner = partner
    }

    companion object Factory {
        /**
         * Use this instead of the constructor so the partner is set before the fragment is first
         * shown.
         */
        fun create(partner: ModelPartner): PartnerInfoFragment {
            return PartnerInfoFragment().apply {
                setPartner(partner)
            }
        }
    }
}

/*
 * Shows a partner's schedule, website and phone contacts as a stack of info rows built when the
 * view is created. The partner passed to newInstance is handed to the ViewModel, which builds each
 * row's UI model. Site and phone rows report taps back here: number-like links go into a call
 * intent, and the others are opened as web URLs. The toolbar's navigation icon is replaced by a
 * close icon.
 */
package pt.soldatro.soldatro.partner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentPartnerInfoBinding
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.ModelPartner
import pt.soldatro.soldatro.base.ViewModelBaseFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.utils.IntentsCreator
import pt.soldatro.uicomponents.components.inforow.CJInfoRowComponent
import pt.soldatro.uicomponents.components.inforow.CJInfoRowComponentListener

class PartnerInfoFragment: ViewModelBaseFragment<PartnerInfoFragmentViewModel>(PartnerInfoFragmentViewModel::class.java), CJInfoRowComponentListener {

    private var _binding: FragmentPartnerInfoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    /**
     * Set only by newInstance and not kept in the arguments bundle, so a fragment recreated by the
     * system starts with null here.
     */
    private var partner: ModelPartner? = null

    companion object {
        fun newInstance(partner: ModelPartner): PartnerInfoFragment {
            return PartnerInfoFragment()
                .apply {
                    this.apply {
                        this.partner = partner
                    }
                }
        }
    }

    override fun onLinkClick(link: String) {
        // Digit strings, spaces aside, count as phone numbers.
        val intToCheck = link.filterNot { it.isWhitespace() }.toLongOrNull()
        // toLongOrNull also takes a leading sign, so "+351 21 123 4567" counts as a number; a
        // digit string too long for a Long gives null and falls to the URL branch.
        intToCheck?.let {
            // The untouched link, spaces included, goes into the call intent, not the stripped
            // digits.
            val phoneCallIntent = IntentsCreator.createCallIntent(link)
            try {
                startActivity(phoneCallIntent)
            } catch (exception: Exception) {
                Container.getLogger()
                    .logException(Throwable("CallIntent: link is not a number"))
            }
        } ?: kotlin.run {
            var url = link
            if (!link.startsWith("http")) {
                url = "${"https://"}${url}"
            }
            val goToIntent = IntentsCreator.createGoToUrlIntent(url)
            try {
                startActivity(goToIntent)
            } catch (exception: Exception) {
                Container.getLogger()
                    .logException(Throwable("GoToUrlIntent: link is not a valid URL: $url"))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPartnerInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the field into the ViewModel only on a fresh start. After a configuration change
        // the ViewModel still holds the partner while the field is null; after process recreation
        // both are null and no rows are added.
        if (savedInstanceState == null) {
            viewModel.partner = partner
        }

        // Stops before building anything when there is no partner or the fragment is detached.
        val viewModelPartner = viewModel.partner ?: return
        val ctx = context ?: return

        val daysList = viewModelPartner.schedule.days
        val shopWebsite = viewModelPartner.shopInfo.shopWebsite
        val contactList = viewModelPartner.shopContacts
        val inflater = LayoutInflater.from(ctx)

        // Sections go into one LinearLayout in order: schedule, website row, contacts, each titled
        // section opened by a title and a divider.
        if (daysList.isNotEmpty()) {
            val partnerInfoTitle = inflater.inflate(
                R.layout.partner_info_title,
                binding.partnerInfoLinearLayout,
                false
            )
            partnerInfoTitle.findViewById<TextView>(R.id.partnerInfoTitleTextView).text =
                getString(R.string.partner_info_schedule)
            binding.partnerInfoLinearLayout.addView(partnerInfoTitle)
            val divider = inflater.inflate(
                R.layout.partner_info_divider,
                binding.partnerInfoLinearLayout,
                false
            )
            binding.partnerInfoLinearLayout.addView(divider)

            // Hidden days are skipped, but the title and divider above still show even when every
            // day is hidden.
            for (daysOfWeek in daysList) {
                if (!daysOfWeek.isHidden) {
                    val infoRow = CJInfoRowComponent(ctx)
                    infoRow.bind(viewModel.createScheduleRow(daysOfWeek))
                    binding.partnerInfoLinearLayout.addView(infoRow)
                }
            }

            // Separates the schedule from the website row and is added only when both exist, so
            // the website row has no leading divider when the schedule is empty.
            if (shopWebsite != null) {
                val divider = inflater.inflate(
                    R.layout.partner_info_divider,
                    binding.partnerInfoLinearLayout,
                    false
                )
                binding.partnerInfoLinearLayout.addView(divider)
            }
        }

        shopWebsite?.let {
            val infoRow = CJInfoRowComponent(ctx)
            infoRow.bind(viewModel.createSiteRow(it))
            // Only site and phone rows get this fragment as listener, so only they reach
            // onLinkClick; schedule rows do not.
            infoRow.setListener(this)
            binding.partnerInfoLinearLayout.addView(infoRow)

            val divider = inflater.inflate(
                R.layout.partner_info_divider,
                binding.partnerInfoLinearLayout,
                false
            )
            binding.partnerInfoLinearLayout.addView(divider)
        }

        if (contactList.isNotEmpty()) {
            val partnerInfoTitle = inflater.inflate(
                R.layout.partner_info_title,
                binding.partnerInfoLinearLayout,
                false
            )
            partnerInfoTitle.findViewById<TextView>(R.id.partnerInfoTitleTextView).text =
                getString(R.string.partner_info_contacts)
            binding.partnerInfoLinearLayout.addView(partnerInfoTitle)
            val divider = inflater.inflate(
                R.layout.partner_info_divider,
                binding.partnerInfoLinearLayout,
                false
            )

            binding.partnerInfoLinearLayout.addView(divider)
            for (phone in viewModelPartner.shopContacts) {
                val infoRow = CJInfoRowComponent(ctx)
                infoRow.bind(viewModel.createPhoneRow(phone))
                infoRow.setListener(this)
                binding.partnerInfoLinearLayout.addView(infoRow)
            }
        }

    }

    override fun provideTitle(context: Context): String {
        return getString(R.string.partner_info_page_title)
    }

    /**
     * Swaps in a close icon and routes its click to the host activity's fragment manager; the
     * click does nothing when the fragment is detached.
     */
    override fun provideNavigationView(context: Context): NavigationView {
        val toolbar = super.provideNavigationView(context)
        toolbar.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        toolbar.setNavigationOnClickListener {
            activity?.supportFragmentManager?.k1()
        }
        return toolbar
    }
}

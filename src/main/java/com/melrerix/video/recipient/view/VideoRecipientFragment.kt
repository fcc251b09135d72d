/*
 * Hosts the step of the video flow where the user enters a recipient's first name, last name,
 * phone and email. Construction loads Koin modules and links shared scopes so that the fragment's
 * own scope can resolve the view model. The view model's events drive navigation, toasts and a
 * progress window. The steps bar's next event goes through checkAndGoNext, which checks the fields
 * marked required by the loaded settings. The first next press leads to the video maker, which is
 * opened only after camera and audio permissions are granted; a successful recording advances the
 * steps and starts the upload.
 */
package com.melrerix.video.recipient.view

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.observe
import com.melrerix.common.ui.lifecycle.RuntimePermissionObserver
import com.melrerix.customer.list.view.CustomersListSharedViewModel
import com.melrerix.home.core.view.StepsSharedViewModel
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.phone.contact.view.GetPhoneContactResultObserver
import com.melrerix.progress.ProgressWindow
import com.melrerix.salesrep.get.di.featureSalesRepGetModule
import com.melrerix.customer.list.di.featureCustomerListAvailableModule
import com.melrerix.customer.list.di.featureCustomerListSharedModule
import com.melrerix.customer.add.di.featureCustomerAddModule
import com.melrerix.settings.get.di.featureSettingsGetModule
import com.melrerix.video.recipient.R
import com.melrerix.video.recipient.databinding.FragmentVideoRecipientBinding
import com.melrerix.video.recipient.di.featureVideoRecipientModule
import com.melrerix.videosuite.extension.showConfirmationCancelVideoChanges
import com.melrerix.videosuite.observer.VideoMakerResultObserver
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Slides in from the right and out to the left through the transitions passed to BaseFragment.
 */
class VideoRecipientFragment :
    BaseFragment<FragmentVideoRecipientBinding>(
        R.layout.fragment_video_recipient,
        FragmentSettings(
            enterTransition = com.lesa.dealervideosuite.R.transition.slide_from_right,
            exitTransition = com.lesa.dealervideosuite.R.transition.slide_from_left
        )
    ) {

    /**
     * Activity-wide steps state, shared with the other step screens, that holds the video type and
     * the isVideoMakerShown flag.
     */
    internal val stepsViewModel: StepsSharedViewModel by sharedViewModel()

    /**
     * Delivers the customer picked on the customer list screen back to this step.
     */
    private val sharedCustomerListViewModel: CustomersListSharedViewModel by sharedViewModel()

    /**
     * The three observers below are assigned in onInitDataBinding, and reading them before that
     * call throws.
     */
    private lateinit var permissionsObserver: RuntimePermissionObserver
    private lateinit var getPhoneContactObserver: GetPhoneContactResultObserver
    private lateinit var makeVideoObserver: VideoMakerResultObserver
    private val viewModel: VideoRecipientViewModel
    /**
     * Non-null only while a progress window is on screen, so showProgress builds at most one
     * window at a time.
     */
    private var progressWindow: ProgressWindow.Builder? = null

    /**
     * Runs before the scope init below because initializers run in declaration order, so the
     * modules are loaded before the view model is resolved. The modules are loaded again each time
     * a fragment is constructed.
     */
    init {
        loadKoinModules(
            listOf(
                featureVideoRecipientModule,
                featureSalesRepGetModule,
                featureCustomerListAvailableModule,
                featureCustomerListSharedModule,
                featureCustomerAddModule,
                featureSettingsGetModule
            )
        )
    }

    /**
     * Read for the first time inside the next init block, during construction.
     */
    private val parentScope: Scope by fragmentScope()

    init {

        // The scope ids are fixed strings, so every instance of this fragment gets the same shared
        // scopes from getOrCreateScope rather than fresh ones.
        with(parentScope) {
            val videoFormScope = this@VideoRecipientFragment.getKoin().getOrCreateScope(
                "videoform",
                qualifier = named("videoform_common")
            )

            val salesRepScope = this@VideoRecipientFragment.getKoin().getOrCreateScope(
                "salesrep_get",
                qualifier = named("salesrep_get")
            )

            val customerListAvailableScope = this@VideoRecipientFragment.getKoin().getOrCreateScope(
                "customer_list_available",
                qualifier = named("customer_list_available")
            )

            val customerAddScope = this@VideoRecipientFragment.getKoin().getOrCreateScope(
                "customer_add",
                qualifier = named("customer_add")
            )

            val settingsScope = this@VideoRecipientFragment.getKoin().getOrCreateScope(
                "settings_get",
                qualifier = named("settings_get")
            )

            // Linking lets parentScope.get resolve definitions that live in any of these five
            // scopes.
            linkTo(videoFormScope)
            linkTo(salesRepScope)
            linkTo(customerListAvailableScope)
            linkTo(customerAddScope)
            linkTo(settingsScope)
        }

        // Assigned here rather than at the declaration because the scopes must be linked first.
        viewModel = parentScope.get()
    }

    /**
     * Binds the view model to the layout and makes it a lifecycle observer. It then marks this
     * screen as the current step and passes the shared video type on to the view model.
     */
    override fun onInitDataBinding() {
        viewBinding.model = viewModel

        lifecycle.addObserver(viewModel)

        stepsViewModel.setupCurrentStep(NavigateTo.SCREEN_VIDEO_RECIPIENT)
        stepsViewModel.setStepsButtonsVisible(true)
        viewModel.setVideoType(stepsViewModel.videoType)

        initBackPressCallback()

        // The observers are built from the activity but are registered on this fragment's
        // lifecycle.
        permissionsObserver = RuntimePermissionObserver(requireActivity())
        getPhoneContactObserver = GetPhoneContactResultObserver(requireActivity())
        makeVideoObserver = VideoMakerResultObserver(requireActivity())

        lifecycle.addObserver(permissionsObserver)
        lifecycle.addObserver(getPhoneContactObserver)
        lifecycle.addObserver(makeVideoObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers reach into viewBinding, so they run only after super has created the view.
        fixPhonePrefixGravity()
        setEditFieldsFormat()
    }

    /**
     * Closes a progress window that is still open, so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressWindow?.hide()
        progressWindow = null
    }

    override fun observeLifecycleEvents() {
        // The contact book and the video maker both need runtime permissions first, so they are
        // routed to local helpers. Every other destination goes straight to openScreen.
        observe(viewModel.eventNavigateTo) {
            when (it.to) {
                NavigateTo.SCREEN_ADD_PHONE_CONTACT -> openPhoneContactBook()
                NavigateTo.SCREEN_VIDEO_MAKER -> openVideoMakerScreen(it.extras)
                else -> openScreen(it)
            }
        }

        // The steps bar's next button does not navigate directly; the request is validated first.
        observe(stepsViewModel.eventNavigateToNext) {
            checkAndGoNext(it.to)
        }

        // A field shows an error only when it is empty and settings require it. With settings not
        // yet loaded the check is null == true, which is false, so no error is shown. Typing one
        // character clears the error.
        observe(viewModel.firstName) {
            viewBinding.layoutFirstName.error = if (it.isEmpty() && viewModel.settings.value?.requiredCustomerName == true) {
                getErrorText(viewBinding.layoutFirstName)
            } else {
                null
            }
        }


        observe(viewModel.lastName) {
            viewBinding.layoutLastName.error = if (it.isEmpty() && viewModel.settings.value?.requiredCustomerName == true) {
                getErrorText(viewBinding.layoutLastName)
            } else {
                null
            }
        }


        observe(viewModel.phoneNumber) {
            viewBinding.layoutPhoneNumber.error = if (it.isEmpty() && viewModel.settings.value?.requiredCustomerPhone == true) {
                getErrorText(viewBinding.layoutPhoneNumber)
            } else {
                null
            }
        }


        observe(viewModel.email) {
            viewBinding.layoutEmail.error = if (it.isEmpty() && viewModel.settings.value?.requiredCustomerEmail == true) {
                getErrorText(viewBinding.layoutEmail)
            } else {
                null
            }
        }


        observe(viewModel.eventShowToast) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_LONG).show()
        }

        // Briefly setting isBackPressAllowed makes the back callback disable itself and pass the
        // press on instead of asking for confirmation. This leaves the list screen and returns
        // here. The flag is reset straight after.
        observe(sharedCustomerListViewModel.eventSelectResult) {
            viewModel.onPreviousCustomerResult(it)

            viewModel.isBackPressAllowed = true
            requireActivity().onBackPressed()
            viewModel.isBackPressAllowed = false
        }

        // The first visible event creates the window; later visible events only update its
        // percentage.
        observe(viewModel.eventProgress) {
            if (it.isVisible) {
                showProgress(it.title, it.progressPercentage)
            } else {
                hideProgress()
            }
        }
    }

    /**
     * Asks for READ_CONTACTS, then opens the contact picker and hands the picked contact to the
     * view model.
     */
    private fun openPhoneContactBook() {
        permissionsObserver.launch(
            arrayOf(Manifest.permission.READ_CONTACTS),
            onPermissionGranted = {
                getPhoneContactObserver.launch {
                    viewModel.onPhoneContactBookResult(it)
                }
            },
            onPermissionDenied = {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_LONG).show()
            },
            onPermissionShowRational = {
                Toast.makeText(
                    requireContext(),
                    "Please, allow Contacts access in the App Permissions",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        )
    }

    /**
     * Checks first name, last name, phone and email in that order, and stops at the first empty
     * required one by setting its error and focusing it. A null value counts as empty. For
     * example, with the name required and the last name blank, the last name gets the error and
     * the phone and email checks are skipped.
     */
    private fun checkAndGoNext(navigateTo: NavigateTo) {
        if (viewModel.firstName.value.isNullOrEmpty() && viewModel.settings.value?.requiredCustomerName == true) {
            viewBinding.layoutFirstName.error = getErrorText(viewBinding.layoutFirstName)
            viewBinding.layoutFirstName.requestFocus()
            return
        }

        if (viewModel.lastName.value.isNullOrEmpty() && viewModel.settings.value?.requiredCustomerName == true) {
            viewBinding.layoutLastName.error = getErrorText(viewBinding.layoutLastName)
            viewBinding.layoutLastName.requestFocus()
            return
        }

        if (viewModel.phoneNumber.value.isNullOrEmpty() && viewModel.settings.value?.requiredCustomerPhone == true) {
            viewBinding.layoutPhoneNumber.error = getErrorText(viewBinding.layoutPhoneNumber)
            viewBinding.layoutPhoneNumber.requestFocus()
            return
        }

        if (viewModel.email.value.isNullOrEmpty() && viewModel.settings.value?.requiredCustomerEmail == true) {
            viewBinding.layoutEmail.error = getErrorText(viewBinding.layoutEmail)
            viewBinding.layoutEmail.requestFocus()
            return
        }

        // Until a video has been recorded, the requested destination is ignored and the video
        // maker is opened instead.
        if (!stepsViewModel.isVideoMakerShown) {
            viewModel.onClickNext(NavigateTo.SCREEN_VIDEO_MAKER)
        } else {
            viewModel.onClickNext(navigateTo)
        }
    }

    private fun setEditFieldsFormat() {
        with(viewBinding) {
            edtFirstName.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            edtLastName.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            edtEmail.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            edtPhone.inputType = InputType.TYPE_CLASS_PHONE

            // Twelve characters fit a ten-digit number plus the two dashes the watcher inserts, as
            // in 555-123-4567.
            edtPhone.filters = arrayOf(InputFilter.LengthFilter(12))
            edtPhone.addTextChangedListener(object : TextWatcher {
                // Holds the length before each edit, so that afterTextChanged can tell typing
                // apart from deleting.
                var stringLength = 0

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                    stringLength = charSequence.length
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                }


                override fun afterTextChanged(editable: Editable) {
                    // The character class matches anything that is not a digit or a dash.
                    val removableChars = "[^0-9\\-]"
                    val startDelimiter = "-"

                    // Drops everything except digits and dashes, for example pasted "(555) 123"
                    // becomes "555123". The replace runs only when something was removed, because it
                    // fires this watcher again and an unconditional call would loop.
                    val s = editable.toString().replace(removableChars.toRegex(), "")
                    // In the else branch the text is already clean. A dash is added only when the
                    // text grew and now has 3 or 7 characters, so typing 5, 5, 5 gives "555-". The
                    // append fires the watcher again at length 4, which adds nothing more.
                    // Deleting back to 3 characters adds no dash because the length shrank.
                    if (editable.toString() != s) {
                        editable.replace(0, editable.length, s)
                    } else if (stringLength < editable.length && s.length in arrayOf(3, 7)) {
                        // insert a dash after the 3rd and 7th character while typing
                        editable.append(startDelimiter)
                    }
                }
            })
        }


    }

    /**
     * Looks up the prefix text view inside the phone TextInputLayout. It makes that view fill the
     * layout's height and centers its text, so the prefix lines up with the typed number.
     */
    private fun fixPhonePrefixGravity() {
        viewBinding.layoutPhoneNumber
            .findViewById<AppCompatTextView>(com.melrerix.data.R.id.textinput_prefix_text)
            .apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

                gravity = Gravity.CENTER

            }
    }

    /**
     * Fills the placeholder in the label_enter_value string resource with the field's hint, so the
     * message names the field.
     */
    private fun getErrorText(layout: TextInputLayout): String {
        return String.format(
            layout.resources.getString(com.lesa.dealervideosuite.R.string.label_enter_value),
            layout.hint
        )
    }

    /**
     * Registers a callback only when the steps state asks for confirmation. Otherwise back presses
     * go straight to the activity.
     */
    private fun initBackPressCallback() {
        if (stepsViewModel.isBackPressConfirmationRequired()) {

            val onBackPressCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Once disabled, the callback stays off for the rest of this fragment's life,
                    // so later back presses skip the confirmation.
                    if (viewModel.isBackPressAllowed) {
                        isEnabled = false
                        activity?.onBackPressed()
                    } else {
                        this@VideoRecipientFragment.showConfirmationCancelVideoChanges({
                            viewModel.onCancelChangesConfirmed()
                        })
                    }
                }
            }
            requireActivity().onBackPressedDispatcher.addCallback(
                this@VideoRecipientFragment,
                onBackPressCallback
            )
        }

    }

    /**
     * Asks for CAMERA and RECORD_AUDIO, then launches the video maker with the navigation extras.
     * A recording that did not finish successfully leaves the step where it was.
     */
    private fun openVideoMakerScreen(extras: Bundle?) {
        permissionsObserver.launch(
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            onPermissionGranted = {
                makeVideoObserver.launch(extras) { isFinishedSuccessfully ->
                    if (isFinishedSuccessfully) {
                        viewModel.getVideoFormUuid { videoFormUuid ->
                            stepsViewModel.isVideoMakerShown = true //set flag to able navigation to next step
                            stepsViewModel.onClickNext()
                            stepsViewModel.onStepStartUploadVideos(videoFormUuid) //next steps start video uploading
                        }
                    }

                }
            },
            onPermissionDenied = {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_LONG).show()
            },
            onPermissionShowRational = {
                Toast.makeText(requireContext(), "Show some explanation for", Toast.LENGTH_LONG)
                    .show()
            }
        )
    }

    /**
     * The title is used only when the window is created. For example, events (title A, 10) then
     * (title B, 50) show title A at 50.
     */
    private fun showProgress(title: String, progress: Int) {

        if (progressWindow == null) {
            progressWindow = ProgressWindow.Builder(
                requireContext(),
                viewBinding.root,
                com.lesa.dealervideosuite.R.color.colorBlackTransparent,
                title
            ).build()

            progressWindow?.show()
        }

        progressWindow?.setProgress(progress)
    }

    /**
     * Clearing the reference lets the next showProgress build a new window with the new title.
     */
    private fun hideProgress() {
        progressWindow?.hide()
        progressWindow = null
    }

}

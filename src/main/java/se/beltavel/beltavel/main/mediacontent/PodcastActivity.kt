/*
 * Shows a single podcast that the launching intent passes as a MediaContent extra under the key
 * "podcast". It fills the name, title, image and preamble views, sets the screen title, and logs a
 * podcast analytics event with the animal type. onCreate must set the layout and run injection
 * before bindPodcast, because binding looks up views and uses the injected analytics and image
 * loader. Clicking the copy button puts a URL chosen by animal type on the clipboard and then
 * flips the button label.
 */
package se.beltavel.beltavel.main.mediacontent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import javax.inject.Inject

import analytics.Analytics

import app.config.ResourceIds

import base.BaseActivity

import se.beltavel.beltavel.App
import se.beltavel.beltavel.R
import se.beltavel.beltavel.models.AnimalType
import se.beltavel.beltavel.models.MediaContent
import se.lf.mobile.aurora.display.LFColoredButton

import click.ClickBinder
import ui.ImageHelper

class PodcastActivity : BaseActivity() {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var imageLoader: ImageHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.podcast_activity)
        // Injection has to come before bindPodcast; otherwise reading the lateinit analytics or
        // imageLoader throws UninitializedPropertyAccessException.
        App.appComponent.injectPodcast(this)
        bindPodcast()
    }

    private fun bindPodcast() {
        // If the intent, its extras or the "podcast" entry is missing, !! throws a
        // NullPointerException and the activity crashes.
        val podcast = intent?.extras?.getParcelable<MediaContent>("podcast")!!

        findViewById<TextView>(ResourceIds.mediaName).text = podcast.name
        findViewById<TextView>(ResourceIds.mediaTitle).text = podcast.title
        setTitle(podcast.title)
        analytics.trackEvent(Analytics.AnalyticsEvent.PODCAST, null, null, podcast.animal?.type)

        val hotLinkUrl = podcast.image
        val hotLinkImageView = findViewById<ImageView>(ResourceIds.mediaImage)
        imageLoader.loadHttpsImage(hotLinkUrl, hotLinkImageView)

        findViewById<TextView>(ResourceIds.mediaPreamble).text = podcast.preamble

        val copyLinkButton = findViewById<LFColoredButton>(ResourceIds.podcastCopyLinkBtn)
        ClickBinder.bind<LFColoredButton>(copyLinkButton) {

            // For a null animal, or any type other than DOG or HORSE, getPodcastUrl returns an
            // empty string, and that empty string is copied.
            copyToClipboard(getPodcastUrl(podcast.animal))
            updateCopyLinkButton()
        }
    }

    private fun copyToClipboard(url : String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText("pod url", url)
        clipboard.setPrimaryClip(clip)
    }

    // Toggles the button text between its default and the "copied" message
    private fun updateCopyLinkButton() {
        val defaultMsg: String = getString(R.string.podcast_copy_link)
        val changedMsg = getString(R.string.podcast_link_copied)

        val copyLinkButton = findViewById<LFColoredButton>(ResourceIds.podcastCopyLinkBtn)

        // The label is compared to the default text, so it alternates on each click: the first
        // click shows the copied message, the second restores the default.
        if (copyLinkButton.text == defaultMsg) {
            copyLinkButton.announceForAccessibility(changedMsg)
            copyLinkButton.text = changedMsg
        } else {
            copyLinkButton.text = defaultMsg
        }
    }

    private fun getPodcastUrl(animal: AnimalType?): String {
        return when(animal) {
            AnimalType.DOG -> getString(R.string.podcast_url_dog)
            AnimalType.HORSE -> getString(R.string.podcast_url_horse)
            else -> ""
        }
    }
}

// Stub: the emoji library's "twitter" provider is in no served package. This replacement hands every
// call on to the served GoogleEmojiProvider (same API), so EmojiManager.install(TwitterEmojiProvider()) works.
package com.vanniktech.emoji.twitter

import com.vanniktech.emoji.EmojiProvider
import com.vanniktech.emoji.google.GoogleEmojiProvider

/**
 * Every emoji comes from GoogleEmojiProvider here, unlike the library's own provider, which draws
 * Twitter's set.
 */
class TwitterEmojiProvider : EmojiProvider by GoogleEmojiProvider()

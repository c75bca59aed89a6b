package com.welvonix.tuipic.editimg.config

/**
 * Settings of the app's ID photo screen (IDPhotoActivity keeps one; nothing is read from it yet).
 */
class Configuration

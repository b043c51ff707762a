package rensavel.mirror.repository

/**
 * The app's repository, handed to [rensavel.mirror.utils.ReviewManager]; nothing reads from it yet.
 */
class AppRepository

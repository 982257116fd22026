${ex?no_esc}

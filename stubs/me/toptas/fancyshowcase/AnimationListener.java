// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): told when the overlay has come up and
// when it has gone (there is no animation, so both follow show() / hide() at once).
package me.toptas.fancyshowcase;

public interface AnimationListener {
    void onEnterAnimationEnd();

    void onExitAnimationEnd();
}

// Stand-in for recyclerview-animators' FadeInDownAnimator (jp.wasabeef, 2.x for the support
// library), which no registry serves: items fade in while sliding down from a quarter of their
// height above their place; removals, moves and changes are the support library's defaults.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class FadeInDownAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(-holder.itemView.getHeight() * .25f);
        holder.itemView.animate().translationY(0).setDuration(getAddDuration()).start();
        return super.animateAdd(holder);
    }
}

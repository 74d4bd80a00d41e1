package pt.soldatro.legacy.utils;

public interface TaggableFragment {

  /**
   * Returns this fragment's tag.
   */
  String getFragmentTag();
}

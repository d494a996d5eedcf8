package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Sous-garantie RPSH : remboursement des primes de la garantie SH, comme la RPSE.
 */
public class GuiRPSH extends GuiRPSE
{
  private static final long serialVersionUID = 1L;

  public GuiRPSH(GuiGarantieControleur controleur)
  {
    super(controleur);
  }
}

/*
 * Drives the plugin end to end through the stub console: each test types command lines with
 * digitar and compares the captured output, then checks the player's groups and balance. digitar
 * clears the captured standard output, runs the line and returns what was printed. Setup deletes
 * both YAML files before enabling, so the plugin starts from its defaults. Balances, group parents
 * and the files are static state, so they outlive each test.
 */
package me.allan.masterrankup;

import static org.bukkit.Console.*;
import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.Locale;

import org.bukkit.entity.Player;
import org.junit.*;

public class MainTest {
	static Path config = Path.of("plugins/MasterRankup/config.yml"), grupos = config.resolveSibling("grupos.yml");
	static ByteArrayOutputStream saida = new ByteArrayOutputStream();

	@BeforeClass
	public static void enableSemArquivos() throws Exception {
		// English locale, so amounts print in the format of the expected 5,000.00.
		Locale.setDefault(Locale.ENGLISH);
		System.setOut(new PrintStream(saida));
		Files.deleteIfExists(config);
		Files.deleteIfExists(grupos);
		enable();
		// A null player is allowed here because a line without "/" is sent by the console.
		digitar(null, "rankup reload");
	}

	static String digitar(Player jogador, String linha) {
		saida.reset();
		run(jogador, linha);
		return saida.toString();
	}

	@Test
	public void enableMantemEdicaoEEscrevePadroes() throws Exception {
		// The edit swaps the currency word, so a second enable must keep the file as edited rather
		// than write defaults over it; enableSemArquivos then puts the defaults back.
		String padrao = Files.readString(config), editado = padrao.replace("reais.'", "moedas.'");
		Files.writeString(config, editado);
		digitar(null, "rankup reload");
		enable();
		assertEquals(editado, Files.readString(config));
		enableSemArquivos();
	}

	@Test
	public void rankupPagaEPassaAoProximoGrupo() {
		Player jogador = player("Jogador", "Rank", "6000", "Rankup.upar");
		assertEquals("Jogador: \nJogador: §6Parabens Jogador voce upou para o rank ProximoRank\n"
				+ "Jogador: §cVoce pagou 5,000.00 reais para upar para o rank ProximoRank\nJogador: \n", digitar(jogador, "/rankup"));
		// 6000 minus the 5000 cost leaves 1000.0, and Rank is replaced by ProximoRank.
		assertEquals("Jogador: [ProximoRank], 1000.0", summary(jogador));
	}

	@Test
	public void consoleNaoDaRankup() {
		assertEquals("console: §c(!) Voce nao pode dar rankup.\n", digitar(null, "rankup"));
	}

	@Test
	public void reloadPedePermissaoEReleOsArquivos() throws Exception {
		// Adds a ProximoRank->Mestre step costing 8000, which the plugin sees only after the
		// console reload below.
		Files.writeString(grupos, "MasterRankup: {grupos: [Rank->ProximoRank->5000, ProximoRank->Mestre->8000]}");
		Player jogador = player("Mestre", "ProximoRank", "9000", "Rankup.upar");
		// Makes ProximoRank inherit Rank in the stub, so inherited group checks also place this
		// player in Rank.
		ru.tehkode.permissions.PermissionUser.parents.put("ProximoRank", "Rank");
		assertEquals("Mestre: §c(!) Voce nao tem permissao.\n", digitar(jogador, "/rankup reload"));
		// Before the reload the chain still ends at ProximoRank.
		assertEquals("Mestre: §6Voce ja esta no rank maximo.\n", digitar(jogador, "/rankup"));
		digitar(null, "rankup reload");
		digitar(jogador, "/rankup");
		// 9000 minus 8000 leaves 1000.0.
		assertEquals("Mestre: [Mestre], 1000.0", summary(jogador));
	}

	@Test
	public void semDinheiroOuForaDaCadeia() {
		Player pobre = player("Pobre", "Rank", "100", "Rankup.upar");
		// 100 is short of 5000, so nothing is withdrawn.
		assertEquals("Pobre: §3Voce nao tem 5,000.00 reais.\n", digitar(pobre, "/rankup"));
		assertEquals("Pobre: [Rank], 100.0", summary(pobre));
		// Visitante is not in any step of the chain.
		assertEquals("Fora: §c[ERRO]: Voce nao esta em um grupo de rankup.\n", digitar(player("Fora", "Visitante", "6000", "Rankup.upar"), "/rankup"));
	}
}

#!/usr/bin/env bash
# Demarre l'Outil de cotation (Flex), depuis la racine du depot, comme un utilisateur le ferait.
set -euo pipefail
cd "$(dirname "$0")"

# Construit le programme au besoin (classes et dependances d'execution dans target/)
JAR=target/outil-cotation-flex-1.0-SNAPSHOT.jar
if [ ! -f "$JAR" ] || [ ! -d target/lib ] || [ -n "$(find 001_com 002_flex src/main pom.xml -newer "$JAR" -print -quit)" ]; then
	mvn -B -q package -DskipTests
fi
CP="target/classes:target/lib/*"

# Les dossiers de donnees que le programme utilise
DATA=$(sed -n 's/^dataDir=//p' config.properties)
DATA=${DATA:-.}
mkdir -p "$DATA/progAss" "$DATA/cotInd" "$DATA/cotPME" "$DATA/images" "$DATA/pdf"

# La base des primes, chargee une fois depuis le fichier d'exemple
if [ ! -d "$DATA/primes" ]; then
	java -cp "$CP" com.mellelix.flex.entity.commun.ImportData "$DATA/primes.txt"
fi

# stubs/ d'abord : les remplacants de ce que la machine n'a pas (cmd de Windows)
PATH="$PWD/stubs:$PATH" exec java -cp "$CP" com.mellelix.flex.test.starter
